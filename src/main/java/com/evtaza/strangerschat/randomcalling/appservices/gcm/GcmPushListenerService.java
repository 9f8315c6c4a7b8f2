package com.evtaza.strangerschat.randomcalling.appservices.gcm;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;
import com.google.android.gms.gcm.GcmListenerService;

import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

public class GcmPushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        // The message payload is not used. A push only restarts the call service, and only
        // while the shared call session is active.
        SharedPrefsHelper callSession = SharedPrefsHelper.getInstance();
        if (callSession.hasQbUser()) {
            LiveVideoCallService.start(this, callSession.getQbUser(), null);
        }
    }
}
