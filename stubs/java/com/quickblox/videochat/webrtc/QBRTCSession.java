// Stand-in for the QuickBlox RTC session: a session made by this user's app is
// a call to its opponents, and the client sends it to them; answering sends the answer to the
// others; hanging up closes it here, tells the client's session callbacks on the main looper and
// sends the hang-up to the others. No media.
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

public class QBRTCSession {
    public QBRTCClient client;
    public QBRTCSessionDescription description;

    public QBRTCSession(QBRTCClient client, QBRTCSessionDescription description, Object signalling, Object executor, Object factory) {
        this.client = client;
        this.description = description;
        if (description.caller == null) {
            description.caller = QBChatService.getInstance().userId;
            client.send(this, "call");
        }
    }

    public void acceptCall() {
        client.send(this, "answer");
    }

    public void hangUp() {
        client.sessions.remove(description.sessionId);
        client.send(this, "hangup");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (QBRTCClientSessionCallbacksImpl callbacks : client.callbacks) {
                    callbacks.onSessionClosed(QBRTCSession.this);
                }
            }
        });
    }
}
