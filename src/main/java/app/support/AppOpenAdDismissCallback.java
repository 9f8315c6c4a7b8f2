/*
 * Full-screen callback that only tracks ad state and never navigates: it sets
 * AppOpenManager.isShowingAd while the ad is up, then on dismissal clears the ad and flag and
 * calls fetchAd().
 */
package app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evtaza.strangerschat.randomcalling.utils.AppOpenManager;

public class AppOpenAdDismissCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdDismissCallback(AppOpenManager appOpenManager){
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    /**
     * A failed show changes nothing here, so appOpenAd stays set.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
