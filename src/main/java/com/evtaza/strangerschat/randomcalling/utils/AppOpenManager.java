package com.evtaza.strangerschat.randomcalling.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.support.MiscHelpers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.evtaza.strangerschat.randomcalling.activities.MainIntroActivity;

import app.support.AppOpenAdWaiter;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Loads the AdMob app-open ad and follows the activities. When the splash starts, it posts an
 * AppOpenAdWaiter, which shows the ad if one loads in time and then opens the main screen.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    // Set while an app-open ad is on screen
    public static boolean isShowingAd = false;

    public Application application;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public Handler handler = new Handler(Looper.getMainLooper());
    // When the splash started waiting, on the MiscHelpers.now() clock
    public long waitStartTime;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        // The ad unit comes from the stored settings.
        String adUnitId = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE)
                .getString(CipherClient.app_open_key(), null);
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity instanceof MainIntroActivity) {
            fetchAd();
            waitStartTime = MiscHelpers.now();
            handler.post(new AppOpenAdWaiter(this));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
