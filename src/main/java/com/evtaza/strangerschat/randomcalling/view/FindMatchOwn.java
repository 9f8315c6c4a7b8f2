/*
 * Runs the screen where a user starts a random video call. A search tap first checks a trial call
 * limit, may show an IronSource or AdMob interstitial instead of searching, and checks a stored
 * violation flag. It then either searches at once or polls MatchManager's findMatch task until it
 * completes. requestMatch asks the server for one partner and, unless that partner is blocked or
 * is the user, opens CallActivity and counts the call in free_vcall. onPause cancels pending work
 * and may send a follow-up request, and onResume resets the screen to idle and now and then
 * refreshes the violation flag.
 */
package com.evtaza.strangerschat.randomcalling.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.InterstitialAdLoader;
import app.chat.core.common.connection.ChatConnectionManager;
import app.shared.lib.core.dialog.DialogUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppHelpers;
import app.support.MiscHelpers;
import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.DetailedTermsActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.dialogs.ExitDialog;
import com.evtaza.strangerschat.randomcalling.findmatch.OkListener;
import com.evtaza.strangerschat.randomcalling.findmatch.PollErrorListener;
import com.evtaza.strangerschat.randomcalling.findmatch.PollRequest;
import com.evtaza.strangerschat.randomcalling.findmatch.PollSuccessListener;
import com.evtaza.strangerschat.randomcalling.listeners.AdEventListener;
import com.evtaza.strangerschat.randomcalling.matching.MatchManager;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import com.evtaza.strangerschat.randomcalling.webrtc.CallActivity;


import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as MatchManager's offerListener and, when IronSource interstitials are enabled,
 * as IronSource's interstitial listener.
 */
public class FindMatchOwn extends AppCompatActivity implements AdEventListener, InterstitialListener {

    /**
     * Non-cancelable loading dialog shown while the findMatch task is polled; it is dismissed on
     * success, on giving up, in onPause and in onDestroy.
     */
    public DialogUtils.LoadingDialog loader;
    /**
     * Attempts start at 1 on each search. With a max of 6 there are six checks: at 1000 ms, then
     * every 500 ms, with the last at 3500 ms.
     */
    public int pollAttempts = 1;
    public int maxPollAttempts = 6;
    /**
     * Blocked partners skipped in a row by one search; the sixth ends it with the no-user dialog.
     */
    public int blockedSkips = 0;
    /**
     * pollHandler and pollRunnable are created on each search tap and hold the polling loop, so
     * onPause and onDestroy can cancel it.
     */
    public Handler pollHandler;
    public Runnable pollRunnable;
    /**
     * adHandler and adRunnable hold the delayed IronSource interstitial show, which onPause and
     * onDestroy cancel if it is still pending.
     */
    public Handler adHandler;
    public Runnable adRunnable;
    public AdView adMobBanner;
    /**
     * Overwritten by requestMatch, onPause and onResume just before each queues its own request.
     */
    public String requestUrl;
    public TextView searchingText;
    public LottieAnimationView searchAnimation;
    public Button searchButton;
    /**
     * Runs during the 2250 ms wait before an IronSource interstitial and is stopped just before
     * the show, or when the screen pauses or is destroyed.
     */
    public InterstitialAdLoader.AdTimer interstitialHelper;
    public InterstitialAd interstitialAd ;
    /**
     * Same preferences file as the getSharedPreferences(getPackageName()) calls elsewhere;
     * together with prefsEditor it stores the adshownpref flag.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor;
    public FrameLayout adParent ;
    public LinearLayout introLayout ;
    public LinearLayout bannerContainer;
    /**
     * Replaced in onCreate by the self_username extra, which is null when the extra is absent; it
     * is sent as the uname header and passed to findMatch.
     */
    public String selfUsername = " ";
    /**
     * Set when the match request returns an empty data array. onPause then sends a follow-up
     * request, and a started call clears the flag.
     */
    public boolean hasPendingCall = false;
    public IronSourceBannerLayout ironSourceBanner ;
    /**
     * Read once in onCreate. interstitialEnabled picks IronSource interstitials, with AdMob as a
     * fallback, and bannerEnabled picks an IronSource banner over an AdMob one.
     */
    public boolean interstitialEnabled= false;
    public boolean bannerEnabled= false;

    /**
     * When IronSource cannot load an interstitial, an AdMob interstitial is loaded so the AdMob
     * branch of the search tap has one to show.
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        MiscHelpers.loadInterstitial(interstitialAd);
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
    public void onInterstitialAdClosed() {

    }

    /**
     * Stands in for a URLSpan so a tap runs a callback instead of opening url; with a null
     * listener a tap does nothing.
     */
    public static class LinkSpan extends ClickableSpan {

        public interface LinkClickListener {

            void onLinkClick();
        }

        public LinkClickListener listener;

        public String url;

        public LinkSpan(String url,  LinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onLinkClick();
            }
        }
    }
    /**
     * Resetting blockedSkips here gives each search its own allowance of skips. With no network
     * only the info dialog appears, and the searching layout set by the caller stays on screen.
     */
    public void startSearchIfOnline()
    {
            MainApplication application = MainApplication.instance;
            if (application.isNetworkConnected()) {
                blockedSkips = 0;
                requestMatch();
            } else {
                application.showInfoDialog(this, "Internet Requires!", "Internet requires to get connected..");
            }
    }
    /**
     * Queues one GET for a partner. The base address comes from preferences with a CipherClient
     * default, and UrlBuilder plus a CipherClient suffix complete the URL. Only the first entry of
     * the data array is used, and skipping a blocked partner sends a whole new request rather than
     * reading further entries.
     */
    public void requestMatch()
    {
        try {
            String mS = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip());
            String url = UrlBuilder.build(mS);
            String s = new String(url + CipherClient.ncurlg());
            requestUrl = s;
            TransferThreadPool.getInstance(this).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, requestUrl, (JSONObject) null, res -> {
                try {
                    // Parsing json array response
                    JSONArray jsonArray = res.getJSONArray("data");
                    if (jsonArray.length() == 0) {
                       // Nothing else changes here: the searching animation keeps running, and the
                       // flag makes onPause send the follow-up PollRequest.
                       hasPendingCall = true;
                    }else {
                        JSONObject person = jsonArray.getJSONObject(0);

                        // toString accepts uid as either a number or a string. A missing key, or a
                        // uid that Integer.parseInt below cannot read, ends in the catch with no
                        // call started and no dialog shown.
                        String uid = person.get("uid").toString();
                        String uname = person.get("uname").toString();
                        // A blocked partner is skipped with another full request, at most five
                        // times in a row.
                        boolean blocked = AppHelpers.isBlocked(this, uid, true);
                        if (blocked && ++blockedSkips < 6) {
                            requestMatch();
                        } else if (!blocked && !uid.equalsIgnoreCase(String.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getInt("user_id", 0)))) {
                            hasPendingCall = false;
                            // Counts each started call in free_vcall, the value the search button
                            // compares with the trial call limit.
                            int vcount = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt("free_vcall",0);
                            vcount = vcount + 1;
                            getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).edit().putInt("free_vcall",vcount).apply();
                            Intent intentw = new Intent(this, CallActivity.class);
                            // Extras are keyed by CipherClient names: a true flag, the partner id
                            // as an int, the name, an empty image value and a true ivcall flag.
                            intentw.putExtra(CipherClient.init(), true);
                            int id = Integer.parseInt(uid);
                            intentw.putExtra(CipherClient.cuid(), id);
                            intentw.putExtra(CipherClient.cuname(), uname);
                            intentw.putExtra(CipherClient.cuimg(), "");
                            intentw.putExtra(CipherClient.ivcall(), true);
                            startActivity(intentw);
                        } else {
                            new AlertDialog.Builder(this)
                                    .setMessage("Right Now We didn't find any online user please try in sometime.")
                                    .setPositiveButton("OK", new OkListener(this))
                                    .show();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }, error -> {
                // OK puts the screen back to idle, so the user can search again.
                new AlertDialog.Builder(this)
                        .setMessage("Please try again to get connected")
                        .setPositiveButton("OK", new OkListener(this))
                        .show();
            })  {
                // Identifies the caller on each request: uid is the user_id from the default
                // preferences (0 if it was never stored), and uname is selfUsername.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    int myId = PreferenceManager.getDefaultSharedPreferences(FindMatchOwn.this).getInt("user_id", 0);
                    headers.put("uid", String.valueOf(myId));
                    headers.put("uname", selfUsername);
                    return headers;
                }


            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens CallActivity from a JSON payload passed as a string extra, with isCaller as the ivcall
     * flag instead of the fixed true used by requestMatch; it counts the call the same way, so
     * both paths use up the trial limit.
     */
    public final void startCallWithData(JSONObject data, boolean isCaller) {
        hasPendingCall = false;
        int vcount = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt("free_vcall",0);
        vcount = vcount + 1;
        getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).edit().putInt("free_vcall",vcount).apply();
        Intent intentw = new Intent(this, CallActivity.class);
        intentw.putExtra(CipherClient.rtcjsn(), data.toString());
        intentw.putExtra(CipherClient.ivcall(), isCaller);
        startActivity(intentw);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findmatch_rvc);
        // Both flags default to false, which selects AdMob for interstitials and banners.
        interstitialEnabled = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getBoolean(CipherClient.interstitial(),false);
        bannerEnabled = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getBoolean(CipherClient.banner(),false);
        searchButton = findViewById(R.id.searchbutt);
        searchingText  = findViewById(R.id.searching);
        searchAnimation = findViewById(R.id.lottieview);
        introLayout = findViewById(R.id.intro);
        prefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Cleared on every create so the first search tap on a new screen can show an
        // interstitial.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();
        // Registered before any search; onDestroy clears it only if it still points to this
        // screen.
        MatchManager.getInstance().offerListener = this;
        loader = new DialogUtils.LoadingDialog(this);
        loader.cancelable = false;
        interstitialAd = new InterstitialAd(this);
        // The ad unit comes from preferences and falls back to the ads_intid string resource.
        interstitialAd.setAdUnitId(getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getString(CipherClient.int_key(),getResources().getString(R.string.ads_intid)));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close so the next eligible tap has a loaded ad.
                MiscHelpers.loadInterstitial(interstitialAd);
            }
        });
        // With IronSource enabled, the AdMob interstitial is loaded only after an IronSource load
        // fails.
        if (interstitialEnabled){
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        }else {
            MiscHelpers.loadInterstitial(interstitialAd);
        }
        bannerContainer = findViewById(R.id.fabbancontainer);
        adParent = findViewById(R.id.adparent);

        // Posted so the work runs after the container has been laid out, which lets the AdMob
        // branch read a real width.
        bannerContainer.post(() -> {
            if (bannerEnabled){
                IronSource.init(this, getResources().getString(R.string.ironsource_appkey), IronSource.AD_UNIT.BANNER);
                ISBannerSize isBannerSize = ISBannerSize.f ;
                // The IronSource banner is inserted first in the container at full width and
                // wrap-content height, and its listener is set before loadBanner requests an ad.
                ironSourceBanner = IronSource.createBanner(this, isBannerSize);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(ironSourceBanner, 0, layoutParams);
                if (ironSourceBanner != null) {
                    ironSourceBanner.setBannerListener(new BannerListener() {
                        @Override
                        public void m() {

                        }

                        @Override
                        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void l() {

                        }

                        @Override
                        public void f() {

                        }
                    });
                    IronSource.loadBanner(ironSourceBanner);
                }
            }else {
                // A stored height of 0, the default, means no AdMob banner is shown. Otherwise
                // adParent keeps that height as its minimum, and the banner replaces any views
                // already in the container.
                int height = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.banner_height(),0);
                if (height != 0){
                    int height_2 = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.banner_height(),0);
                    adParent.setMinimumHeight(height_2);
                    adMobBanner = new AdView(this);
                    adMobBanner.setAdUnitId(getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getString(CipherClient.banner_key(),getResources().getString(R.string.ads_banid)));
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adMobBanner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    DisplayMetrics displayMetrics = MiscHelpers.displayMetrics(getWindowManager().getDefaultDisplay());
                    float density = displayMetrics.density;
                    // The adaptive size takes a width in dp, so pixels are divided by density; for
                    // example, 1080 px at density 2.75 gives 392 dp after truncation.
                    float containerWidth = bannerContainer.getWidth();
                    // Fall back to the screen width while the container has no width yet
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                            (int) ((containerWidth == 0.0f ? displayMetrics.widthPixels : containerWidth) / density));
                    adMobBanner.setAdSize(adSize);
                    adMobBanner.loadAd(adRequest);
                }
            }

        });
        TextView linkTextView = (TextView) findViewById(R.id.linksdsn);
        // LinkMovementMethod is what routes taps on the text to its clickable spans.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        Spanned text = (Spanned) linkTextView.getText();
        LinkSpan.LinkClickListener linkClickListener = new LinkSpan.LinkClickListener() {
            @Override
            public void onLinkClick() {
                startActivity(new Intent(FindMatchOwn.this, DetailedTermsActivity.class));
            }
        };

        // Each URLSpan is swapped for a LinkSpan over the same start, end and flags, so every link
        // in this text opens DetailedTermsActivity and none opens its URL.
        SpannableString currentSpannableString = new SpannableString(text);
        URLSpan[] urlSpans = currentSpannableString.getSpans(0, currentSpannableString.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = currentSpannableString.getSpanStart(span);
            int end = currentSpannableString.getSpanEnd(span);
            int flags = currentSpannableString.getSpanFlags(span);

            currentSpannableString.removeSpan(span);

            LinkSpan linkSpan = new LinkSpan(span.getURL(), linkClickListener);

            currentSpannableString.setSpan(linkSpan, start, end, flags);
        }
        linkTextView.setText(currentSpannableString);
        try {
            selfUsername = getIntent().getStringExtra("self_username");
        }catch (Exception e){
            e.printStackTrace();
        }
        searchButton.setOnClickListener(v -> {
            // A value of -1 means no trial limit is stored, and the check is skipped. With a limit
            // of 3, free_vcall values 0 to 2 go on, while 3 or more show ExitDialog and end the
            // tap.
            int trailcount = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.trialcallcount(),-1);
            if (trailcount != -1){
                int usercalls = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt("free_vcall",0);
                if (usercalls >= getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.trialcallcount(),-1)){
                    Dialog myDialog = new ExitDialog(this);
                    // The dialog window is widened to full width, dimmed at 0.6 and given a
                    // transparent background; back can close it, but a touch outside cannot.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(myDialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    myDialog.show();
                    myDialog.getWindow().setAttributes(layoutParams);
                    myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    myDialog.getWindow().setDimAmount(0.6f);
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.setCancelable(true);
                    myDialog.setCanceledOnTouchOutside(false);
                    return;
                }
            }
            // adshownpref makes taps alternate. A tap that shows an interstitial sets the flag and
            // returns without searching, and the next tap clears it and searches. If no ad is
            // shown, the tap searches at once.
            if (!prefs.getBoolean("adshownpref", false)) {
                if (interstitialEnabled){
                    // launchCount is static on MainApplication, so eligible taps add up across
                    // screens until an ad resets it. It must reach the stored counter (default 1);
                    // with 3, the third eligible tap shows the ad.
                    MainApplication.launchCount++;
                    if (MainApplication.launchCount >= getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.counter(),1) && IronSource.isInterstitialReady()) {
                        interstitialHelper = new InterstitialAdLoader.AdTimer(this);
                        interstitialHelper.cancelable = false;
                        interstitialHelper.start();
                        // The IronSource ad is shown only after the runnable stops
                        // interstitialHelper, which covers the 2250 ms wait.
                        adHandler = new Handler();
                        // Show the IronSource interstitial after a short delay
                        adRunnable = () -> {
                            if (interstitialHelper != null) interstitialHelper.stop();
                            IronSource.showInterstitial();
                            MainApplication.launchCount = 0;
                            // Replaces this activity as listener: later closes reload an
                            // IronSource ad, and load failures fall back to AdMob.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void c() {

                                }

                                @Override
                                public void j() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    MiscHelpers.loadInterstitial(interstitialAd);
                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    IronSource.loadInterstitial();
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
                            });
                            // The flag is set only when the delayed show runs. If onPause cancels
                            // the runnable first, the flag stays clear and the next tap is
                            // eligible again.
                            prefsEditor.putBoolean("adshownpref", true);
                            prefsEditor.commit();
                        };
                        adHandler.postDelayed(adRunnable, 2250);
                        return;
                    }
                    // When IronSource has no ad ready, a loaded AdMob interstitial is used under
                    // the same counter; launchCount was already raised once for this tap.
                    if (MainApplication.launchCount >= getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.counter(),1) && interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        MainApplication.launchCount = 0;
                        prefsEditor.putBoolean("adshownpref", true);
                        prefsEditor.commit();
                        return;
                    }
                }else {
                    MainApplication.launchCount++;
                    if (MainApplication.launchCount >= getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.counter(),1) && interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        MainApplication.launchCount = 0;
                        prefsEditor.putBoolean("adshownpref", true);
                        prefsEditor.commit();
                        return;
                    }
                }
            } else {
                // This is the tap after an ad: the flag is cleared and the tap goes on to search.
                prefsEditor.putBoolean("adshownpref", false);
                prefsEditor.commit();
            }
            // blckedcheck holds the error value from the check in onResume. While it is true,
            // every tap shows the violation dialog and no search starts.
            boolean checked = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false);
            if (checked) {
                MainApplication.instance.showInfoDialog(this, getResources().getString(R.string.violation_title), getResources().getString(R.string.violation_description));
            } else if (MatchManager.getInstance().currentMatch != null && MatchManager.getInstance().currentMatch.isComplete()) {
                searchingText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                searchAnimation.setVisibility(View.VISIBLE);
                searchAnimation.playAnimation();
                startSearchIfOnline();
            } else {
                loader.show();
                // The poll below checks this task. A null task never counts as complete, so the
                // poll runs out and shows the error dialog.
                Task match = MatchManager.getInstance().findMatch(selfUsername, this);
                MatchManager.getInstance().offerListener = this;
                pollHandler = new Handler();
                // Poll until the match is ready, giving up after maxPollAttempts tries
                pollRunnable = () -> {
                    if (match != null && match.isComplete()) {
                        if (loader != null) {
                            loader.dismiss();
                        }
                        searchingText.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.GONE);
                        introLayout.setVisibility(View.GONE);
                        searchAnimation.setVisibility(View.VISIBLE);
                        searchAnimation.playAnimation();
                        startSearchIfOnline();
                    } else if (pollAttempts < maxPollAttempts) {
                        pollAttempts++;
                        pollHandler.postDelayed(pollRunnable, 500);
                    } else {
                        // Resetting the count here means a later tap starts fresh, and
                        // removeCallbacks clears any repost that is still queued.
                        pollAttempts = 1;
                        if (pollHandler != null && pollRunnable != null) {
                            pollHandler.removeCallbacks(pollRunnable);
                        }
                        if (loader != null) {
                            loader.dismiss();
                        }
                        MainApplication.instance.showInfoDialog(FindMatchOwn.this, "Something went wrong!", "Please try again to get connected");
                    }
                };
                pollAttempts = 1;
                pollHandler.postDelayed(pollRunnable, 1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Banners are released before super.onDestroy, and pending ad and poll runnables are
        // removed so they cannot act on the destroyed screen.
        if (adMobBanner != null) adMobBanner.destroy();
        if (ironSourceBanner != null) IronSource.destroyBanner(ironSourceBanner);
        if (bannerContainer != null) bannerContainer.removeAllViews();
        super.onDestroy();
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
        if (interstitialHelper != null) interstitialHelper.stop();
        if (pollHandler != null && pollRunnable != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        if (loader != null) {
            loader.dismiss();
        }
        // Cleared only when it still points here, so a newer registration is kept.
        if (MatchManager.getInstance().offerListener == this) {
            MatchManager.getInstance().offerListener = null;
        }

    }

    @Override
    public void onPause() {
        // Pauses the AdMob banner and IronSource along with the activity. Removing the poll
        // runnable stops a search that is waiting on the match task.
        if (adMobBanner != null) adMobBanner.pause();
        super.onPause();
        IronSource.onPause(this);
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
        if (interstitialHelper != null) interstitialHelper.stop();
        if (pollHandler != null && pollRunnable != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        if (loader != null) loader.dismiss();
        // When the last match response was empty, a GET (Volley method 0) goes to a different
        // CipherClient path, and PollSuccessListener and PollErrorListener handle its outcome.
        if (hasPendingCall) {
            try {
                String mS = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip());
                String url = UrlBuilder.build(mS);
                String s = new String(url + CipherClient.ncurld());
                requestUrl = s;
                TransferThreadPool.getInstance(this).addToRequestQueue(new PollRequest(
                        this,
                        0,
                        requestUrl,
                        null,
                        new PollSuccessListener(this),
                        new PollErrorListener(this)
                ));
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (adMobBanner != null) adMobBanner.resume();
        // Every resume shows the idle layout, so a search that was interrupted by a pause, or
        // followed by a call, has to be started again.
        searchingText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.VISIBLE);
        searchAnimation.cancelAnimation();
        searchAnimation.setVisibility(View.GONE);
        // routine_check counts resumes. Values 0 to 4 are incremented; at 5 the check is sent and
        // the counter reset, so starting from 0 the check runs on one resume in six.
        int check = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getInt(CipherClient.routine_check(), 0);
        if (check >= 5) {
            try {
                String mS = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip());
                String url = UrlBuilder.build(mS);
                String s = new String(url + CipherClient.iub2());
                requestUrl = s;
            }catch (Exception e){
                e.printStackTrace();
            }

            // The response's error boolean becomes blckedcheck. A failed request, or a response
            // without that key, leaves the stored flag unchanged.
            TransferThreadPool.getInstance(this).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, requestUrl, (JSONObject) null, jsonObject -> {
                try {
                    boolean err = jsonObject.getBoolean("error");
                    getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), err).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {

            })  {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Identified by ChatConnectionManager.uuid rather than the uid and uname
                    // headers used by requestMatch.
                    headers.put("uuid", ChatConnectionManager.uuid);
                    return headers;
                }

            });
            // Reset right after queuing, before any response arrives.
            getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(), 0).apply();
        } else {
            check = check + 1;
            getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(), check).apply();
        }
    }
}
