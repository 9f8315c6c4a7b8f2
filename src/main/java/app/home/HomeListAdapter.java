/*
 * Binds a list of HomeItem entries to rows of the home menu and turns taps on those rows into
 * navigation, with an optional full-screen ad in between. onCreateViewHolder inflates each row and
 * hands the adapter's clickListener to a HomeViewHolder, which installs the click handler;
 * onBindViewHolder copies one item's icon, title and subtitle into the row. The click handler
 * reaches the host activity through the listener, shows a terms dialog until a stored flag is
 * true, and otherwise acts on row position 0 or 1. Both positions share the static
 * MainApplication.launchCount and a stored threshold to decide when an ad is due.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCalluserage;
import com.evtaza.strangerschat.randomcalling.randomchat.ChatMainListScreen;

import app.ads.InterstitialAdLoader;
import app.support.HomeItem;
import app.tasks.ChatCallDelayTask;
import app.tasks.RandomCallDelayTask;

import java.util.ArrayList;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Adapter for list of menu items on main screen
 */

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Clicks only work when the listener is an activities.ItemClickListener, because the
     * click handler casts it to that type.
     */
    public interface ItemClickListener {
    }

    /**
     * Held by reference as passed to the constructor, so changes the caller makes to this list
     * appear here, but rows refresh only after the adapter is notified.
     */
    public ArrayList<HomeItem> items;
    /**
     * Read only when a row is created in onCreateViewHolder, so setting it after rows exist leaves
     * those rows with the old value; a null listener makes taps do nothing.
     */
    public ItemClickListener clickListener;

    public HomeListAdapter(ArrayList<HomeItem> homeItems){
        items = homeItems;
    }

    @Override
    public int getItemCount() {
        // The count follows items directly, so a null list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a HomeViewHolder for every view type.
        HomeViewHolder holder = (HomeViewHolder) viewHolder;

        HomeItem item = items.get(position);
        // iconRes must be a drawable resource id; title and subtitle are set as plain text.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_screen_dg, parent, false);
        return new HomeViewHolder(view, clickListener);
    }

    /**
     * Class for holding cells content
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder{

        /**
         * Row views are looked up once in the constructor so binding does not repeat findViewById.
         */
        public TextView title;
        public TextView subtitle;
        public ImageView icon;

        public HomeViewHolder(View itemView, final ItemClickListener listener) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.home_list_icon);
            title = (TextView) itemView.findViewById(R.id.home_list_title);
            subtitle = (TextView) itemView.findViewById(R.id.home_list_subtitle);

            // The handler is built once per holder and reads the row's current position at tap
            // time, so a recycled holder acts on whichever item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // A holder whose item was removed or not yet laid out reports NO_POSITION,
                        // and such taps are ignored.
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            // Its mainActivity field supplies both the Context used for
                            // preferences and intents and the activity whose ad fields are set
                            // below.
                            com.evtaza.strangerschat.randomcalling.activities.ItemClickListener mainActivity = (com.evtaza.strangerschat.randomcalling.activities.ItemClickListener) listener;
                            Context context = (Context) mainActivity.mainActivity;
                            // The package-named preference file, the same file read later for the
                            // ad threshold.
                            SharedPreferences prfs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                            // Read with default false, so until the key from
                            // CipherClient.tcondpar() is stored as true, every tap opens the terms
                            // dialog and no row action runs.
                            boolean ispd = prfs.getBoolean(CipherClient.tcondpar(), false);
                            if (!ispd) {
                                // TermsDialog is an inner class of the host activity, so it is
                                // created through that instance.
                                Dialog td = mainActivity.mainActivity.new TermsDialog(mainActivity.mainActivity);
                                // Window attributes are copied first so only width and height
                                // change; the dialog spans the full width and wraps its content
                                // height.
                                WindowManager.LayoutParams _params = new WindowManager.LayoutParams();
                                _params.copyFrom(td.getWindow().getAttributes());
                                _params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                _params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                td.show();
                                td.getWindow().setAttributes(_params);
                                // Behind the transparent dialog background the screen is dimmed by
                                // 0.7, and outside taps don't close the dialog.
                                td.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                td.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                td.getWindow().setDimAmount(0.7f);
                                td.setCanceledOnTouchOutside(false);
                            } else {
                                // Only rows 0 and 1 have actions; taps on any later row do
                                // nothing.
                                switch(position){
                                    case 0:
                                        // Row 0 goes on only when the permission check returns
                                        // true; otherwise this tap does nothing more.
                                        if (MainActivity.checkAndRequestPermissions(mainActivity.mainActivity, mainActivity.mainActivity)) {
                                            // With interstitials enabled the counter is raised
                                            // before anything opens; with them disabled the screen
                                            // opens first and the counter is raised after.
                                            if (mainActivity.mainActivity.interstitialEnabled) {
                                                MainApplication.launchCount++;
                                                SharedPreferences prfs1 = mainActivity.mainActivity.getSharedPreferences(mainActivity.mainActivity.getPackageName(), Context.MODE_PRIVATE);
                                                // Threshold stored under CipherClient.counter(),
                                                // default 1. Example: with 3 stored and launchCount
                                                // at 1, the tap makes it 2, below 3, so the screen
                                                // opens directly.
                                                int cnteg = prfs1.getInt(CipherClient.counter(),1);
                                                // Once the count reaches the threshold and the
                                                // IronSource interstitial is ready, the activity
                                                // gets a non-cancelable AdTimer plus a delayed task,
                                                // no screen is started here, and this handler does
                                                // not reset launchCount.
                                                if(MainApplication.launchCount >= cnteg) {
                                                    if (IronSource.isInterstitialReady()) {
                                                        // requestHandle, handler and refreshRunnable are
                                                        // fields of the host activity, overwritten with new
                                                        // instances on each such tap.
                                                        mainActivity.mainActivity.requestHandle = new InterstitialAdLoader.AdTimer(mainActivity.mainActivity);
                                                        mainActivity.mainActivity.requestHandle.cancelable = false;
                                                        mainActivity.mainActivity.requestHandle.start();
                                                        mainActivity.mainActivity.handler = new Handler();
                                                        mainActivity.mainActivity.refreshRunnable = new ChatCallDelayTask(mainActivity);
                                                        // ChatCallDelayTask runs on the new handler 2250 ms
                                                        // after this tap.
                                                        mainActivity.mainActivity.handler.postDelayed(mainActivity.mainActivity.refreshRunnable, 2250);
                                                    } else {
                                                        // When the IronSource ad isn't ready, the screen
                                                        // opens, then the activity's own interstitialAd is
                                                        // shown if loaded, and the counter resets only when
                                                        // it is shown.
                                                        RVCalluserage.launch(mainActivity.mainActivity);
                                                        if (MainApplication.launchCount >= cnteg) {
                                                            if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                                mainActivity.mainActivity.interstitialAd.show();
                                                                MainApplication.launchCount = 0;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Below the threshold the screen opens with no ad.
                                                    RVCalluserage.launch(mainActivity.mainActivity);
                                                    if (MainApplication.launchCount >= cnteg) {
                                                        if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                            mainActivity.mainActivity.interstitialAd.show();
                                                            MainApplication.launchCount = 0;
                                                        }
                                                    }
                                                }
                                            } else {
                                                // With interstitials disabled, a missing or unloaded
                                                // interstitialAd leaves the counter growing past the
                                                // threshold until a later tap finds one loaded.
                                                RVCalluserage.launch(mainActivity.mainActivity);
                                                MainApplication.launchCount = MainApplication.launchCount + 1;
                                                SharedPreferences prfs2 = mainActivity.mainActivity.getSharedPreferences(mainActivity.mainActivity.getPackageName(), Context.MODE_PRIVATE);
                                                int cnt = prfs2.getInt(CipherClient.counter(), 1);
                                                if (MainApplication.launchCount >= cnt) {
                                                    if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                        mainActivity.mainActivity.interstitialAd.show();
                                                        MainApplication.launchCount = 0;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    // Row 1 follows the same ad flow as row 0, with
                                    // ChatMainListScreen as the target and RandomCallDelayTask as
                                    // the delayed task, but with no permission check.
                                    case 1:
                                        if (mainActivity.mainActivity.interstitialEnabled) {
                                            MainApplication.launchCount++;
                                            SharedPreferences preferences = mainActivity.mainActivity.getSharedPreferences(mainActivity.mainActivity.getPackageName(), Context.MODE_PRIVATE);
                                            int cnt = preferences.getInt(CipherClient.counter(),1);
                                            if(MainApplication.launchCount >= cnt) {
                                                if (IronSource.isInterstitialReady()) {
                                                    mainActivity.mainActivity.requestHandle = new InterstitialAdLoader.AdTimer(mainActivity.mainActivity);
                                                    mainActivity.mainActivity.requestHandle.cancelable = false;
                                                    mainActivity.mainActivity.requestHandle.start();
                                                    mainActivity.mainActivity.handler = new Handler();
                                                    mainActivity.mainActivity.refreshRunnable = new RandomCallDelayTask(mainActivity);
                                                    mainActivity.mainActivity.handler.postDelayed(mainActivity.mainActivity.refreshRunnable, 2250);
                                                } else {
                                                    // context is the same object as
                                                    // mainActivity.mainActivity, cast to Context.
                                                    context.startActivity(new Intent(context, ChatMainListScreen.class));
                                                    if (MainApplication.launchCount >= cnt) {
                                                        if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                            mainActivity.mainActivity.interstitialAd.show();
                                                            MainApplication.launchCount = 0;
                                                        }
                                                    }
                                                }
                                            } else {
                                                context.startActivity(new Intent(context, ChatMainListScreen.class));
                                                if (MainApplication.launchCount >= cnt) {
                                                    if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                        mainActivity.mainActivity.interstitialAd.show();
                                                        MainApplication.launchCount = 0;
                                                    }
                                                }
                                            }
                                        } else {
                                            mainActivity.mainActivity.startActivity(new Intent(context, ChatMainListScreen.class));
                                            MainApplication.launchCount = MainApplication.launchCount + 1;
                                            SharedPreferences preferences = mainActivity.mainActivity.getSharedPreferences(mainActivity.mainActivity.getPackageName(), Context.MODE_PRIVATE);
                                            int cnt = preferences.getInt(CipherClient.counter(),1);
                                            if (MainApplication.launchCount >= cnt) {
                                                if (mainActivity.mainActivity.interstitialAd != null && mainActivity.mainActivity.interstitialAd.isLoaded()) {
                                                    mainActivity.mainActivity.interstitialAd.show();
                                                    MainApplication.launchCount = 0;
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
