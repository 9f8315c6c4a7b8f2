/*
 * Collects the user's age on a number picker, saves it under "ageofuser" and moves on to
 * RVCallusername or LoginActivity, chosen by a stored boolean flag. On the way it may show an
 * interstitial ad, once a launch counter shared through MainApplication reaches a stored
 * threshold. A stored flag picks the interstitial source: IronSource when it is true, otherwise a
 * Google Mobile Ads InterstitialAd that reloads itself after each close. An adaptive banner is
 * built once the ad container has been laid out. The lifecycle methods pause, resume and destroy
 * the banner, and they cancel a pending delayed interstitial along with its timer overlay.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.view.LoginActivity;
import com.shawnlin.numberpicker.NumberPicker;

import app.base.BaseActivity;
import app.ads.InterstitialAdLoader;

import net.idik.lib.cipher.so.CipherClient;

/**
 * The activity registers itself as the IronSource interstitial listener only when
 * interstitialEnabled is true; its empty callbacks exist only to satisfy the interface.
 */
@SuppressWarnings("EmptyMethod")
public class RVCalluserage extends BaseActivity implements InterstitialListener {

    /**
     * Both fields point at the package-named preferences file opened in onCreate; the editor
     * writes the picked age.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs = null;
    public InterstitialAd interstitialAd;
    /**
     * Read once in onCreate, defaulting to false when absent; true routes preloading and the click
     * flow through IronSource.
     */
    public boolean interstitialEnabled = false;
    public NumberPicker agePicker;
    public LinearLayout adContainer;
    public AdView bannerAd;
    /**
     * A non-cancelable timer overlay, started just before the 2250 ms wait that precedes an
     * IronSource interstitial; the delayed task, onPause and onDestroy all stop it.
     */
    public InterstitialAdLoader.AdTimer adHelper;
    /**
     * These are created only on the IronSource path and kept in fields so onPause and onDestroy
     * can remove the pending show.
     */
    public Handler handler;
    public Runnable delayedTask;


    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

        // When IronSource fails to load, the Google interstitial is preloaded so the fallback
        // branch in the click handler has an ad to show.
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void c() {

    }

    @Override
    public void j() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void i() {

    }

    @Override
    public void m() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is told about each resume and pause, as that SDK expects from every activity.
        IronSource.onResume(this);
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
        IronSource.onPause(this);
        // Removing the task while the 2250 ms wait is pending cancels the show; because saving and
        // navigation happen only on ad close, the user stays on this screen.
        if (handler != null && delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        if (adHelper != null) {
            adHelper.stop();
        }
    }

    /**
     * Takes no extras; onCreate restores the age from preferences instead.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RVCalluserage.class);
        context.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rvcalluserage);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The interstitial flag, counter threshold, ad unit ids and call-type flag are all read
        // from this same package-named file.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        interstitialEnabled = preferences.getBoolean(CipherClient.interstitial(), false);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adContainer = findViewById(R.id.fabbancontainer);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from preferences under a CipherClient key and falls back to the
        // ads_intid string resource.
        interstitialAd.setAdUnitId(getSharedPreferences(getPackageName(), MODE_PRIVATE).
                getString(CipherClient.int_key(), getResources().getString(R.string.ads_intid)));
        // Reloading on close keeps one Google interstitial ready for the next qualifying tap.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Only one source is preloaded: IronSource when enabled, with this activity as its
        // listener, and the Google interstitial otherwise.
        if (interstitialEnabled) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // Posting delays the banner until the container has been measured, so loadBanner can use
        // its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner(RVCalluserage.this);
            }
        });


        findViewById(R.id.nextfromage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap raises launchCount exactly once and compares it to the stored threshold
                // (default 1). With a threshold of 3, taps one and two navigate straight away; tap
                // three shows an ad if one is ready and resets the count to 0. If no ad is loaded,
                // the count stays at or above 3 and the next tap tries again.
                if (interstitialEnabled) {
                    if (++MainApplication.launchCount >=
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                        // When the IronSource ad is ready, saving and navigation are put off until
                        // it closes: the timer runs, and after 2250 ms the ad is shown.
                        if (IronSource.isInterstitialReady()) {
                            adHelper = new InterstitialAdLoader.AdTimer(RVCalluserage.this);
                            adHelper.cancelable = false;
                            adHelper.start();
                            handler = new Handler();
                            delayedTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (adHelper != null) {
                                        adHelper.stop();
                                    }
                                    IronSource.showInterstitial();
                                    MainApplication.launchCount = 0;
                                    // This listener takes over from the activity, so it handles
                                    // the close and also requests the next IronSource interstitial
                                    // after navigating.
                                    IronSource.setInterstitialListener(new InterstitialListener() {
                                        @Override
                                        public void onInterstitialAdClosed() {
                                            prefsEditor.putInt("ageofuser", agePicker.getValue());
                                            prefsEditor.apply();
                                            // The callty flag selects the next screen:
                                            // RVCallusername when true, LoginActivity otherwise.
                                            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).
                                                    getBoolean(CipherClient.callty(), false)) {
                                                RVCallusername.launch(RVCalluserage.this);
                                            } else {
                                                Intent intent = new Intent(RVCalluserage.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                            IronSource.loadInterstitial();
                                        }

                                        @Override
                                        public void i() {

                                        }

                                        @Override
                                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                                            // If the next IronSource load fails, the Google
                                            // interstitial is preloaded as a fallback.
                                            interstitialAd.loadAd(new AdRequest.Builder().build());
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
                                }
                            };
                            // The 2250 ms delay is how long the timer overlay is shown before the
                            // ad.
                            handler.postDelayed(delayedTask, 2250);
                        } else {
                            // IronSource is not ready, so the age is saved and navigation happens
                            // at once; the Google interstitial is shown instead if it has loaded.
                            prefsEditor.putInt("ageofuser", agePicker.getValue());
                            prefsEditor.apply();
                            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).
                                    getBoolean(CipherClient.callty(), false)) {
                                RVCallusername.launch(RVCalluserage.this);
                            } else {
                                Intent intent = new Intent(RVCalluserage.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            // The counter has already been raised past the threshold, so this
                            // check passes unless the stored threshold changed in between.
                            if (MainApplication.launchCount >=
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    MainApplication.launchCount = 0;
                                }
                            }
                        }
                    } else {
                        // Threshold not yet reached: the age is saved and navigation happens
                        // without an IronSource ad.
                        prefsEditor.putInt("ageofuser", agePicker.getValue());
                        prefsEditor.apply();
                        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).
                                getBoolean(CipherClient.callty(), false)) {
                            RVCallusername.launch(RVCalluserage.this);
                        } else {
                            Intent intent = new Intent(RVCalluserage.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        if (MainApplication.launchCount >=
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                MainApplication.launchCount = 0;
                            }
                        }
                    }
                } else {
                    // IronSource disabled: save and navigate first, then raise the counter and
                    // show the loaded Google interstitial once the threshold is met.
                    prefsEditor.putInt("ageofuser", agePicker.getValue());
                    prefsEditor.apply();
                    if (getSharedPreferences(getPackageName(), MODE_PRIVATE).
                            getBoolean(CipherClient.callty(), false)) {
                        RVCallusername.launch(RVCalluserage.this);
                    } else {
                        Intent intent = new Intent(RVCalluserage.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    if (++MainApplication.launchCount >=
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            MainApplication.launchCount = 0;
                        }
                    }
                }
            }
        });

        agePicker = findViewById(R.id.number_picker);
        // Restores the last saved age, or 22 when nothing has been saved yet.
        agePicker.setValue(prefs.getInt("ageofuser", 22));
        agePicker.setTypeface(Typeface.createFromAsset(getAssets(), "fonts_bold.ttf"));
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy; the pending task and timer are then
        // cleared, as in onPause.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        if (handler != null && delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        if (adHelper != null) {
            adHelper.stop();
        }
    }

    /**
     * Sizes an anchored adaptive banner to the container's width in dp, computed as pixels divided
     * by density. For example, a 1080 px container at density 2.75 gives 392 dp after truncation.
     * Any existing child views are removed first, so calling this again replaces the old banner.
     */
    public static void loadBanner(RVCalluserage context) {
        context.bannerAd = new AdView(context);
        // The banner unit id comes from preferences and falls back to the ads_banid string
        // resource.
        context.bannerAd.setAdUnitId(context.getSharedPreferences(context.
                getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.banner_key(),
                context.getResources().getString(R.string.ads_banid)));
        context.adContainer.removeAllViews();
        context.adContainer.addView(context.bannerAd);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = context.adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        context.bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        context.bannerAd.loadAd(adRequest);
    }
}
