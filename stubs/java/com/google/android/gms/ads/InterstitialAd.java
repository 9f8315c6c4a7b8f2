// Stand-in for the AdMob (19.x) InterstitialAd: never has an ad. isLoaded() is the static field
// loaded (false unless a test sets it); show() uses that ad up and then, as the SDK does when the
// user closes the ad, calls the listener's onAdClosed() on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static boolean loaded;

    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // No ad is ever served.
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
