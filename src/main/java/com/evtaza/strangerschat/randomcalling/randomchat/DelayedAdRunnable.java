/*
 * Runs after the Done delay: stops the ad timer, shows the IronSource interstitial and resets the
 * launch counter. It then registers an AdDismissListener, which saves the profile and finishes the
 * activity when the ad closes.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;

public class DelayedAdRunnable implements Runnable {
    public final DoneClickListener doneListener;
    public final String name;

    public DelayedAdRunnable(DoneClickListener doneListener, String name) {
        this.doneListener = doneListener;
        this.name = name;
    }

    @Override
    public void run() {
        if (doneListener.userProfile.adRequest != null)
            doneListener.userProfile.adRequest.stop();

        IronSource.showInterstitial();
        MainApplication.launchCount = 0;
        IronSource.setInterstitialListener(new AdDismissListener(this));
    }
}
