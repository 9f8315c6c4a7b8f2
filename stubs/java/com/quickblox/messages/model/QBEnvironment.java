// Stand-in for the QuickBlox SDK's push environment (only the one the app uses).
package com.quickblox.messages.model;

public enum QBEnvironment {
    DEVELOPMENT
}
