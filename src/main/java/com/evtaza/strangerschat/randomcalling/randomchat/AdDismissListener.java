package com.evtaza.strangerschat.randomcalling.randomchat;

import app.support.AppHelpers;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;


/**
 * Performs the deferred save. The name comes from click time, but gender and country are read from
 * the activity when onInterstitialAdClosed() fires. None of the other callbacks store or finish anything.
 */
public class AdDismissListener implements InterstitialListener {
    public final DelayedAdRunnable delayedAd;

    public AdDismissListener(DelayedAdRunnable delayedAd) {
        this.delayedAd = delayedAd;
    }

    @Override
    public void onInterstitialAdClosed() {
        AppHelpers.saveProfilePref(delayedAd.doneListener.userProfile, "nm", delayedAd.name);
        AppHelpers.saveProfilePref(delayedAd.doneListener.userProfile, "gndr", "" + delayedAd.doneListener.userProfile.gender);
        AppHelpers.saveProfilePref(delayedAd.doneListener.userProfile, "ctr", "" + delayedAd.doneListener.userProfile.country);
        delayedAd.doneListener.userProfile.finish();
    }

    @Override
    public void c() {

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void m() {

    }
}
