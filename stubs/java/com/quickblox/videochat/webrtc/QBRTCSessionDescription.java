// Stand-in for the QuickBlox RTC session description: session id, opponents, type,
// and the caller (set by the RTC client).
package com.quickblox.videochat.webrtc;

import java.util.ArrayList;

public class QBRTCSessionDescription {
    public String sessionId;
    public ArrayList<Integer> opponents;
    public QBRTCTypes.QBConferenceType type;
    public Integer caller;

    public QBRTCSessionDescription(String sessionId, ArrayList<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        this.sessionId = sessionId;
        this.opponents = opponents;
        this.type = type;
    }
}
