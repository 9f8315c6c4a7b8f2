package com.evtaza.strangerschat.randomcalling.appservices.gcm;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;

import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;
import d.f.b.b.f.a_2;

public class GcmPushListenerService extends a_2 {

    @Override
    public void b(String from, Bundle data) {

        String stringData = data.getString("message");

        new StringBuilder().append("From: ").append(from);
        new StringBuilder().append("Message: ").append(stringData);

        // The message payload is not used further. A push only restarts the call service, and only
        // while the shared call session is active.
        SharedPrefsHelper callSession = SharedPrefsHelper.getInstance();
        if (callSession.hasQbUser()) {
            LiveVideoCallService.start(this, callSession.getQbUser(), null);
        }
    }
}
