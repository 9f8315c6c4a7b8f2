// Stand-in for the AdMob AdSize: width and height in dp. The anchored adaptive banner is the given
// width and 15 % of the screen height, kept between 50 and 90 dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    public int width;
    public int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        return new AdSize(width, Math.max(50, Math.min(90, screenHeight * 15 / 100)));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
