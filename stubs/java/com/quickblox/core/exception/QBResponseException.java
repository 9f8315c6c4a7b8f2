// Stand-in for the QuickBlox SDK's response exception.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
