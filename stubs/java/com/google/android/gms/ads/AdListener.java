// Stand-in for the AdMob AdListener: the app only listens for the ad being closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
