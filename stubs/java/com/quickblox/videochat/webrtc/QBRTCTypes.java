// Stand-in for the QuickBlox RTC types: the conference type (the constants keep their names).
package com.quickblox.videochat.webrtc;

public class QBRTCTypes {
    public enum QBConferenceType {
        QB_CONFERENCE_TYPE_VIDEO,
        QB_CONFERENCE_TYPE_AUDIO
    }
}
