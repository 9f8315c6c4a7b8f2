// Stand-in for the IronSource interstitial listener; c, i, j and m are the SDK's other four
// callbacks (ready, opened, show succeeded, clicked) under their scrambled names.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdLoadFailed(IronSourceError error);

    void c();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdClosed();

    void i();

    void j();

    void m();
}
