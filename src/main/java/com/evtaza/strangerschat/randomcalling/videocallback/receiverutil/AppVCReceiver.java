/*
 * Taps the hang-up button held by the application's DialogHelper whenever a phone-state broadcast
 * arrives, which is the action this receiver is annotated for.
 */
package com.evtaza.strangerschat.randomcalling.videocallback.receiverutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.support.AppHelpers;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.ui.DialogHelper;

import receiver.annotation.Actions;

@Actions("android.intent.action.PHONE_STATE")
public class AppVCReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Press the call screen's hang-up button when the phone state changes
        if (AppHelpers.videoSearchScreen != null) {
            // Nothing happens unless AppHelpers.videoSearchScreen is set and the application has a
            // dialog helper; performClick runs the button's own click listener.
            DialogHelper dialogHelper = MainApplication.instance.dialogHelper;
            if (dialogHelper!=null){
                dialogHelper.hangupButton.performClick();
            }
        }
    }
}
