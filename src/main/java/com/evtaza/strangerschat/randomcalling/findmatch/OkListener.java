package com.evtaza.strangerschat.randomcalling.findmatch;

import android.content.DialogInterface;
import android.view.View;

import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

/**
 * OK of the "no online user" and "try again" dialogs: closes it and puts the screen back to idle (search button
 * and intro shown, animation stopped), as onResume does.
 */
public class OkListener implements DialogInterface.OnClickListener {
    public final FindMatchOwn activity;

    public OkListener(FindMatchOwn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.searchingText.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.introLayout.setVisibility(View.VISIBLE);
        activity.searchAnimation.cancelAnimation();
        activity.searchAnimation.setVisibility(View.GONE);
    }
}
