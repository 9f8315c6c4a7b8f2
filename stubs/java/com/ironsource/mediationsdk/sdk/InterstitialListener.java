// Stand-in for the IronSource interstitial listener (scrambled names): a = load failed, g = show
// failed, h = closed; c, i, j, m = ready, opened, show succeeded, clicked.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void a(IronSourceError error);

    void c();

    void g(IronSourceError error);

    void h();

    void i();

    void j();

    void m();
}
