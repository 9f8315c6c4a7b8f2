// Stand-in for the AdMob FullScreenContentCallback (the app-open ad's show events).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
