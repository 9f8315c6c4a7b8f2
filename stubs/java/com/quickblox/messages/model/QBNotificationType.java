// Stand-in for the QuickBlox SDK's notification type (only the kind the app sends).
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH
}
