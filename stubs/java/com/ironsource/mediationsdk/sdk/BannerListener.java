// Stand-in for the IronSource banner listener (scrambled names; b = load failed).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void b(IronSourceError error);

    void f();

    void l();

    void m();
}
