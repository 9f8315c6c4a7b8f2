// Stand-in for the QuickBlox push notifications API: createEvent makes the "create
// event" query.
package com.quickblox.messages;

import com.quickblox.messages.model.QBEvent;

import d.i.a.b.s;

public class QBPushNotifications {
    public static s createEvent(QBEvent event) {
        return new s(event);
    }
}
