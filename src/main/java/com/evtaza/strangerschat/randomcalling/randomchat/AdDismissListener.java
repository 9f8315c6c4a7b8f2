package com.evtaza.strangerschat.randomcalling.randomchat;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import d.f.b.b.h.a.m0;

/**
 * Performs the deferred save. The name comes from click time, but gender and country are read from
 * the activity when h() fires. None of the other callbacks store or finish anything.
 */
public class AdDismissListener implements InterstitialListener {
    public final DelayedAdRunnable delayedAd;

    public AdDismissListener(DelayedAdRunnable delayedAd) {
        this.delayedAd = delayedAd;
    }

    @Override
    public void h() {
        m0.L0(delayedAd.doneListener.userProfile, "nm", delayedAd.name);
        m0.L0(delayedAd.doneListener.userProfile, "gndr", "" + delayedAd.doneListener.userProfile.gender);
        m0.L0(delayedAd.doneListener.userProfile, "ctr", "" + delayedAd.doneListener.userProfile.country);
        delayedAd.doneListener.userProfile.finish();
    }

    @Override
    public void c() {

    }

    @Override
    public void a(IronSourceError ironSourceError) {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void g(IronSourceError ironSourceError) {

    }

    @Override
    public void m() {

    }
}
