// Stand-in for the QuickBlox RTC session callbacks with empty bodies:
// a new session received, the session answered by the other side, the session closed.
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.QBRTCSession;

public class QBRTCClientSessionCallbacksImpl {
    public void onReceiveNewSession(QBRTCSession session) {
    }

    public void onCallAcceptByUser(QBRTCSession session) {
    }

    public void onSessionClosed(QBRTCSession session) {
    }
}
