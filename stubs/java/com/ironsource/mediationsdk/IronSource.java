// Stand-in for the IronSource SDK facade (scrambled static names): never has an ad. d()
// (isInterstitialReady) is the static field interstitialReady, false unless a test sets it; j()
// (showInterstitial) uses that ad up and then, as the SDK does when the user closes the ad, calls
// the registered InterstitialListener's h() (closed) on the main thread. Loads find nothing.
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

    // createBanner
    public static IronSourceBannerLayout a(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    // destroyBanner: nothing was loaded into it
    public static void b(IronSourceBannerLayout banner) {
    }

    // init: there is no network to join
    public static void c(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    // isInterstitialReady
    public static boolean d() {
        return interstitialReady;
    }

    // loadBanner
    public static void e(IronSourceBannerLayout banner) {
    }

    // loadInterstitial
    public static void f() {
    }

    public static void g(Activity activity) {
        onPause(activity);
    }

    public static void h(Activity activity) {
        onResume(activity);
    }

    // setInterstitialListener
    public static void i(InterstitialListener listener) {
        interstitialListener = listener;
    }

    // showInterstitial
    public static void j() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                interstitialListener.h();
            }
        });
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
