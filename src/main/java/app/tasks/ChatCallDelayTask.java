package app.tasks;

import app.support.MiscHelpers;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.activities.RVCalluserage;
import com.evtaza.strangerschat.randomcalling.activities.ItemClickListener;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;

/**
 * Row 0 (live video call) of the home list, run 2250 ms after the tap: hides the AdTimer, shows
 * the IronSource interstitial and opens the age screen when it closes.
 */
public class ChatCallDelayTask implements Runnable {
    public final ItemClickListener clickListener;

    public ChatCallDelayTask(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        final MainActivity activity = clickListener.mainActivity;
        if (activity.requestHandle != null) {
            activity.requestHandle.stop();
        }
        MainApplication.launchCount = 0;
        // The listener is set before the show, so the closed callback reaches it.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdClosed() {
                open(activity);
                IronSource.loadInterstitial();
            }

            @Override
            public void i() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                MiscHelpers.loadInterstitial(activity.interstitialAd);
            }

            @Override
            public void j() {

            }

            @Override
            public void c() {

            }

            @Override
            public void m() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }
        });
        IronSource.showInterstitial();
    }

    // The screen this row opens once the ad has closed
    public void open(MainActivity activity) {
        RVCalluserage.launch(activity);
    }
}
