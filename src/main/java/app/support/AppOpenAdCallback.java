/*
 * Full-screen callback for an app-open ad that keeps AppOpenManager.isShowingAd in step with the
 * ad. On dismissal it moves from MainIntroActivity to MainActivity when an intro screen is still
 * recorded, then asks the manager for the next ad.
 */
package app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainIntroActivity;
import com.evtaza.strangerschat.randomcalling.utils.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager){
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The spent ad and the static flag are cleared before fetchAd() is called.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if(MainIntroActivity.currentActivity != null) {
            MainActivity.start(MainIntroActivity.currentActivity);
            MainIntroActivity.currentActivity.finish();
        }
        appOpenManager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
