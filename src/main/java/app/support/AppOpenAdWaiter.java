/*
 * Polls every 100 ms on AppOpenManager.handler for an app-open ad, measuring from waitStartTime,
 * and shows it once one is available and none is already showing. Its inline callback opens
 * MainActivity on dismissal, finishes the intro screen and fetches the next ad. After 3500 ms with
 * no ad it stops polling and moves to MainActivity without one.
 */
package app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainIntroActivity;
import com.evtaza.strangerschat.randomcalling.utils.AppOpenManager;

public class AppOpenAdWaiter implements Runnable {
    public final AppOpenManager appOpenManager;

    public AppOpenAdWaiter(AppOpenManager appOpenManager){
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void run() {
        // Keep polling for the ad for up to 3.5 seconds, then continue without it
        if(MiscHelpers.now() - appOpenManager.waitStartTime <= 3500L) {
            if(!AppOpenManager.isShowingAd && appOpenManager.isAdAvailable()) {
                // Pending copies of this runnable are removed before showing so polling stops once
                // the ad is up.
                appOpenManager.handler.removeCallbacks(this);
                FullScreenContentCallback mFullScreenContentCallback
                        = new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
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
                };

                appOpenManager.appOpenAd.show(appOpenManager.currentActivity, mFullScreenContentCallback);
                return;
            }
            // Each pass reposts itself, so about 35 passes fit in the window; waitStartTime must
            // be set before the first post or the window is measured from an old time.
            appOpenManager.handler.postDelayed(this, 100);
            return;
        }
        appOpenManager.handler.removeCallbacks(this);
        if(MainIntroActivity.currentActivity != null) {
            MainActivity.start(MainIntroActivity.currentActivity);
            MainIntroActivity.currentActivity.finish();
        }
    }
}
