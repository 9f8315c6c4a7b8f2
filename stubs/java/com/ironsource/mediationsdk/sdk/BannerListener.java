// Stand-in for the IronSource banner listener; f, l and m are the SDK's other callbacks under
// their scrambled names.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoadFailed(IronSourceError error);

    void f();

    void l();

    void m();
}
