package d.b.a.a;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * App helpers under a short name: clock, interstitial load, display metrics, chat table name.
 */
public class a_2 {

    // Clock in ms; AppOpenManager.waitStartTime uses the same one
    public static long x() {
        return SystemClock.elapsedRealtime();
    }

    public static void y(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static DisplayMetrics M(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    // Per-partner table name, quoted as FindMatchforMessage creates it
    public static String i(String prefix, String uuid) {
        return "\"" + (prefix + uuid).replace("\"", "\"\"") + "\"";
    }
}
