package com.evtaza.strangerschat.randomcalling.appservices.gcm;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;

import d.app.base.core.calling.session.CallSession;
import d.f.b.b.f.a_2;

public class GcmPushListenerService extends a_2 {

    @Override
    public void b(String from, Bundle data) {

        String stringData = data.getString("message");

        new StringBuilder().append("From: ").append(from);
        new StringBuilder().append("Message: ").append(stringData);

        // The message payload is not used further. A push only restarts the call service, and only
        // while the shared call session is active.
        CallSession callSession = CallSession.getInstance();
        if (callSession.isActive()) {
            LiveVideoCallService.start(this, callSession.getCallId(), null);
        }
    }
}
