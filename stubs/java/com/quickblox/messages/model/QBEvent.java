// Stand-in for the QuickBlox SDK's push event: a plain holder of what the push would carry.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

public class QBEvent {
    public QBNotificationType notificationType;
    public QBEnvironment environment;
    public String message;
    public StringifyArrayList<Integer> userIds;

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }
}
