// Stand-in for the IronSource banner view: an empty FrameLayout, since no banner is ever served.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    public BannerListener bannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
