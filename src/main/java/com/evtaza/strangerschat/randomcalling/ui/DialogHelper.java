package com.evtaza.strangerschat.randomcalling.ui;

import android.view.View;

/**
 * The running call screen's controls, published as MainApplication.instance.dialogHelper so a
 * phone call (AppVCReceiver) can press hang-up.
 */
public class DialogHelper {
    public View hangupButton;

    public DialogHelper(View hangupButton) {
        this.hangupButton = hangupButton;
    }
}
