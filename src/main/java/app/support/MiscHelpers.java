package app.support;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * App helpers: clock, interstitial load, display metrics, chat table name.
 */
public class MiscHelpers {

    // Clock in ms; AppOpenManager.waitStartTime uses the same one
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static void loadInterstitial(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static DisplayMetrics displayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    // Per-partner table name, quoted as FindMatchforMessage creates it
    public static String tableName(String prefix, String uuid) {
        return "\"" + (prefix + uuid).replace("\"", "\"\"") + "\"";
    }
}
