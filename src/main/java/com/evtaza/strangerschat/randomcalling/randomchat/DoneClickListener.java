/*
 * Validates the profile when Done is tapped and decides whether an interstitial is shown first.
 * Name and country must be non-empty, and gender always has a value. With adsEnabled, a ready
 * IronSource ad at the counter threshold defers the save to AdDismissListener after a 2250 ms
 * delay. Otherwise the prefs are written at once, the Google interstitial is shown if the
 * threshold is met and the ad is loaded, and the activity finishes.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.ads.InterstitialAdLoader;

import app.support.AppHelpers;
import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;


import net.idik.lib.cipher.so.CipherClient;

public class DoneClickListener implements View.OnClickListener {
    public final ChatUserProfile userProfile;

    public DoneClickListener(ChatUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public void onClick(View v) {
        String name;

        // The name is captured at tap time and handed to DelayedAdRunnable, so edits made during
        // the delay are not saved; gender and country, by contrast, are read when the ad closes.
        name = userProfile.nameInput.getText().toString();

        if (TextUtils.isEmpty(name)) {
            MainApplication.instance.showInfoDialog(userProfile, "Enter Name", "Enter your original Name to create profile");
            return;
        }
        if (TextUtils.isEmpty(userProfile.country)) {
            MainApplication.instance.showInfoDialog(userProfile, "Select Country", "Select your country where do you belong in");
            return;
        }
        if (userProfile.adsEnabled) {
            // The counter is incremented on each tap before the threshold check: with a stored
            // counter of 3 and launchCount starting at 0, the third tap meets 3 >= 3, and
            // launchCount resets to 0 only when an ad is actually shown.
            MainApplication.launchCount++;
            // The delayed path is taken only if IronSource.isInterstitialReady() also returns true. Otherwise the
            // profile is stored immediately below.
            if (MainApplication.launchCount >= userProfile.getSharedPreferences(userProfile.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1) && IronSource.isInterstitialReady()) {
                // The timer is kept on the activity so that DelayedAdRunnable and the pause and
                // destroy hooks can stop it.
                userProfile.adRequest = new InterstitialAdLoader.AdTimer(userProfile);
                userProfile.adRequest.cancelable = false;
                userProfile.adRequest.start();

                // The profile is saved once the IronSource interstitial is closed
                userProfile.delayHandler = new Handler();
                userProfile.delayedAction = new DelayedAdRunnable(this, name);

                // Storing the profile and finishing are both deferred to AdDismissListener.onInterstitialAdClosed().
                // Nothing is stored before then.
                userProfile.delayHandler.postDelayed(userProfile.delayedAction, 2250);
            } else {
                AppHelpers.saveProfilePref(userProfile, "nm", name);
                AppHelpers.saveProfilePref(userProfile, "gndr", "" + userProfile.gender);
                AppHelpers.saveProfilePref(userProfile, "ctr", "" + userProfile.country);
                // launchCount was already incremented above, so meeting the threshold here means
                // IronSource was not ready, and the Google ad is tried instead.
                if (MainApplication.launchCount >= userProfile.getSharedPreferences(userProfile.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                    if (userProfile.interstitialAd != null && userProfile.interstitialAd.isLoaded()) {
                        userProfile.interstitialAd.show();
                        // If the Google ad is not loaded, launchCount keeps its value, so the next
                        // tap is still at or past the threshold.
                        MainApplication.launchCount = 0;
                    }
                }
                userProfile.finish();
            }
        } else {
            AppHelpers.saveProfilePref(userProfile, "nm", name);
            AppHelpers.saveProfilePref(userProfile, "gndr", "" + userProfile.gender);
            AppHelpers.saveProfilePref(userProfile, "ctr", "" + userProfile.country);
            // The increment comes after the save, so the ad check does not affect what is stored.
            MainApplication.launchCount++;

            if (MainApplication.launchCount >= userProfile.getSharedPreferences(userProfile.getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                if (userProfile.interstitialAd != null && userProfile.interstitialAd.isLoaded()) {
                    userProfile.interstitialAd.show();
                    MainApplication.launchCount = 0;
                }
            }
            userProfile.finish();
        }
    }
}
