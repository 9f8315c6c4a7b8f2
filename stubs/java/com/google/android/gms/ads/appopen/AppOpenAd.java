// Stand-in for the AdMob (19.x) app-open ad: never has an ad. load() hands one over only while the
// static field loaded is set by a test (and uses it up); show() reports the ad shown and then,
// as when the user closes it, dismissed, on the main thread.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static boolean loaded;

    public static abstract class AppOpenAdLoadCallback {
        public abstract void onAppOpenAdLoaded(AppOpenAd ad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        if (loaded) {
            loaded = false;
            callback.onAppOpenAdLoaded(new AppOpenAd());
        }
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
