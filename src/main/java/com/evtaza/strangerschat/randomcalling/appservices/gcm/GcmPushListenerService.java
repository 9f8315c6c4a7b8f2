package com.evtaza.strangerschat.randomcalling.appservices.gcm;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;
import com.google.android.gms.gcm.GcmListenerService;

import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

public class GcmPushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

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
