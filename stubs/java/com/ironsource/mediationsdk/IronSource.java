// Stand-in for the IronSource SDK facade: never has an ad. isInterstitialReady() is the static
// field interstitialReady, false unless a test sets it; showInterstitial() uses that ad up and
// then, as the SDK does when the user closes the ad, calls the registered InterstitialListener's
// onInterstitialAdClosed() on the main thread. Loads find nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public static boolean interstitialReady;
    public static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL, BANNER
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    // Nothing was loaded into it.
    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    // There is no network to join.
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void loadInterstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
