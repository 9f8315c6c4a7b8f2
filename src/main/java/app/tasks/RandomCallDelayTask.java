package app.tasks;

import android.content.Intent;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.randomchat.ChatMainListScreen;
import com.evtaza.strangerschat.randomcalling.activities.ItemClickListener;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;

/**
 * Row 1 (random text chat) of the home list, run 2250 ms after the tap: hides the AdTimer, shows
 * the IronSource interstitial and opens the chat list when it closes.
 */
public class RandomCallDelayTask implements Runnable {
    public final ItemClickListener clickListener;

    public RandomCallDelayTask(ItemClickListener clickListener) {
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
        IronSource.i(new InterstitialListener() {
            @Override
            public void h() {
                activity.startActivity(new Intent(activity, ChatMainListScreen.class));
                IronSource.f();
            }

            @Override
            public void i() {

            }

            @Override
            public void a(IronSourceError ironSourceError) {
                d.b.a.a.a_2.y(activity.interstitialAd);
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
            public void g(IronSourceError ironSourceError) {

            }
        });
        IronSource.j();
    }
}
