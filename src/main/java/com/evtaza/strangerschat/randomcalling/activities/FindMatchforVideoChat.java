/*
 * The random-match search screen. onCreate picks the ad providers from stored flags: IronSource or
 * a Google interstitial, and an IronSource or Google adaptive banner. It also turns the privacy
 * text's links into openers of the terms screen and wires the search button. A click may show an
 * interstitial instead when the shared launch counter reaches the stored threshold; otherwise it
 * switches the UI to its searching look and queues a SearchRequest. onPause queues a cancel
 * request while requestPending is set. onResume restores the idle look and runs a periodic
 * blocked-state check. onDestroy tears down the ads, deletes the current QuickBlox user and
 * destroys the chat service. The activity registers itself on MainApplication and AppHelpers for
 * other code to reach.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import app.support.AppHelpers;
import app.support.MiscHelpers;
import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.users.model.QBUser;

import app.base.BaseActivity;
import app.base.CancelSearchErrorListener;
import app.base.CancelSearchRequest;
import app.base.CancelSearchResponseListener;
import app.base.DeleteUserCallback;
import app.base.SearchErrorListener;
import app.base.SearchRequest;
import app.base.SearchResponseListener;
import app.events.CallEventsListener;
import app.support.AppPrefs;
import app.support.CallNotifier;
import app.ads.InterstitialAdLoader.AdTimer;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import app.chat.core.common.connection.ChatConnectionManager;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCSessionDescription;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import d.i.a.b.s;
import d.i.a.b.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;
import org.json.JSONException;
import org.json.JSONObject;

public class FindMatchforVideoChat
        extends BaseActivity
        implements CallEventsListener, InterstitialListener {

    /**
     * Handler and runnable for the delayed IronSource interstitial; both are removed in onPause
     * and onDestroy so a pending show is dropped.
     */
    public Handler adHandler;
    public Runnable adRunnable;
    public InterstitialAd interstitialAd;
    public CallNotifier sessionManager;
    /**
     * Editor for the package-named preferences; it holds "adshownpref", which marks that the last
     * click showed an ad.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs = null;
    public Button searchButton;
    public TextView searchingText;
    /**
     * Rebuilt before each server request (search, cancel, blocked check), so it holds only the
     * most recent URL.
     */
    public String liveUrl;
    public LottieAnimationView lottieView;
    /**
     * Replaced in onCreate by the "qusername" extra, which is null when the intent lacks it.
     */
    public String partnerUsername = " ";
    /**
     * onPause sends the cancel-search request only while this is true.
     */
    public boolean requestPending = false;
    /**
     * Blocked partners skipped in a row by one search; the sixth ends it with the no-user dialog.
     */
    public int blockedSkips = 0;
    /**
     * Taken from the "isRunForCall" extra; when true and CallNotifier.currentCall is set, the call
     * screen opens at once.
     */
    public boolean runForCall;
    /**
     * Both flags default to false, which selects the Google interstitial and Google banner.
     */
    public boolean showInterstitial = false;
    public boolean showBanner = false;
    public FrameLayout adParent;
    public LinearLayout introLayout;
    /**
     * Non-cancelable AdTimer started while an IronSource interstitial waits 2250 ms to show; it is
     * stopped when the ad is shown, on pause and on destroy.
     */
    public AdTimer adController;
    /**
     * Read once in onCreate; gives the caller name in startVideoCall and the user id deleted in
     * onDestroy.
     */
    public QBUser currentUser;
    public LinearLayout bannerContainer;
    public com.google.android.gms.ads.AdView adView;
    public IronSourceBannerLayout ironSourceBanner;



    @Override
    public void onBackPressed() {
        // The dispatcher's default back handling closes the screen.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // When IronSource fails to load, the Google interstitial is loaded as a fallback.
        MiscHelpers.loadInterstitial(interstitialAd);
    }

    @Override
    public void c() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdClosed() {
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {
    }

    @Override
    public void m() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while the search screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findmatch_rvc);
        MainApplication.instance.matchFinder = this;

        showInterstitial = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.interstitial(), false);
        showBanner = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.banner(), false);

        searchButton = findViewById(R.id.searchbutt);
        searchingText = findViewById(R.id.searching);
        lottieView = findViewById(R.id.lottieview);
        introLayout = findViewById(R.id.intro);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            runForCall = extras.getBoolean("isRunForCall");
        }
        currentUser = sharedPrefsHelper.getQbUser();
        sessionManager = CallNotifier.getInstance(getApplicationContext());
        // Read from the raw preferences map, so a missing room name becomes an empty title instead
        // of null.
        String roomName = (String) sharedPrefsHelper.preferences.getAll().get("current_room_name");
        if (roomName == null) roomName = "";
        String userName = sharedPrefsHelper.getQbUser() != null ? sharedPrefsHelper.getQbUser().getFullName() : "";
        if (actionBar != null) {
            actionBar.setTitle(roomName);
        }
        String loggedInAs = String.format(getString(R.string.subtitle_text_logged_in_as), userName);
        if (actionBar != null) {
            actionBar.setSubtitle(loggedInAs);
        }
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Cleared on every creation so the first click of this screen is eligible for an ad.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();

        if (runForCall) {
            if (CallNotifier.currentCall != null) {
                LiveVideoCallActivity.start(FindMatchforVideoChat.this, true);
            }
        }

        interstitialAd = new InterstitialAd(this);
        // The unit id comes from preferences, falling back to the string resource when none is
        // stored.
        interstitialAd.setAdUnitId(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.int_key(), getResources().getString(R.string.ads_intid)));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close so a Google interstitial is ready for the next
                // threshold.
                MiscHelpers.loadInterstitial(interstitialAd);
            }
        });

        // Only one provider is loaded up front; the Google one is still loaded later if IronSource
        // reports a load failure.
        if (showInterstitial) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        } else {
            MiscHelpers.loadInterstitial(interstitialAd);
        }

        bannerContainer = findViewById(R.id.fabbancontainer);
        adParent = findViewById(R.id.adparent);
        // Posted so it runs after layout, when bannerContainer has a measured width for
        // loadBanner's adaptive size; a zero width falls back to the screen width there.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                if (showBanner) {
                    IronSource.init(FindMatchforVideoChat.this, getResources().getString(R.string.ironsource_appkey), IronSource.AD_UNIT.BANNER);
                    ISBannerSize isBannerSize = ISBannerSize.f;
                    ironSourceBanner = IronSource.createBanner(FindMatchforVideoChat.this, isBannerSize);
                    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Inserted at index 0 of the container, with full width and wrapped height.
                    bannerContainer.addView(ironSourceBanner, 0, bannerParams);

                    if (ironSourceBanner != null) {
                        ironSourceBanner.setBannerListener(new BannerListener() {
                            @Override
                            public void f() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            }

                            @Override
                            public void l() {
                            }

                            @Override
                            public void m() {
                            }
                        });

                        IronSource.loadBanner(ironSourceBanner);
                    }
                } else {
                    // The Google banner loads only when a nonzero banner height is stored; that
                    // height is first reserved as adParent's minimum height.
                    if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.banner_height(), 0) != 0) {
                        adParent.setMinimumHeight(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.banner_height(), 0));
                        loadBanner();
                    }
                }
            }
        });

        getApplicationContext();
        AppHelpers.videoSearchScreen = this;
        AppPrefs.setPreference("BUSY", false, this);
        TextView tvPrivacyPolicy = findViewById(R.id.linksdsn);
        // LinkMovementMethod is what makes clickable spans in a TextView respond to taps; the cast
        // below relies on the text carrying spans.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned text = (Spanned) tvPrivacyPolicy.getText();
        TermsLinkSpan.TermsClickListener termsClickListener = new TermsLinkSpan.TermsClickListener() {
            @Override
            public void onTermsClicked() {
                startActivity(new Intent(FindMatchforVideoChat.this, DetailedTermsActivity.class));
            }
        };
        SpannableString sp = new SpannableString(text);
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        // Each URLSpan is swapped for a TermsLinkSpan over the same range and flags, so tapping
        // any link opens DetailedTermsActivity instead of following its URL.
        for (URLSpan span : urls) {
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);
            int flags = sp.getSpanFlags(span);
            sp.removeSpan(span);
            sp.setSpan(new TermsLinkSpan(span.getURL(), termsClickListener), start, end, flags);
        }
        tvPrivacyPolicy.setText(sp);
        try {
            partnerUsername = getIntent().getStringExtra("qusername");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every few searches an interstitial is shown instead of starting the search
                if (!prefs.getBoolean("adshownpref", false)) {
                    if (showInterstitial) {
                        MainApplication.launchCount++;
                        // The threshold defaults to 1, so without a stored value every eligible
                        // click tries an ad.
                        if (MainApplication.launchCount >= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1) && IronSource.isInterstitialReady()) {
                            adController = new AdTimer(FindMatchforVideoChat.this);
                            adController.cancelable = false;
                            adController.start();
                            // If the screen pauses within the 2250 ms, the runnable is removed, so
                            // the count is not reset and adshownpref stays false.
                            adHandler = new Handler();
                            adRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (adController != null) {
                                        adController.stop();
                                    }
                                    IronSource.showInterstitial();
                                    MainApplication.launchCount = 0;
                                    // Replaces this activity as the IronSource listener. The new
                                    // listener reloads IronSource after a close and falls back to
                                    // the Google interstitial when a load fails.
                                    IronSource.setInterstitialListener(new InterstitialListener() {
                                        @Override
                                        public void onInterstitialAdClosed() {
                                            IronSource.loadInterstitial();
                                        }

                                        @Override
                                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                            MiscHelpers.loadInterstitial(interstitialAd);
                                        }

                                        @Override
                                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                        }

                                        @Override
                                        public void i() {
                                        }

                                        @Override
                                        public void c() {
                                        }

                                        @Override
                                        public void j() {
                                        }

                                        @Override
                                        public void m() {
                                        }
                                    });
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                }
                            };
                            adHandler.postDelayed(adRunnable, 2250);
                            return;
                        } else if (MainApplication.launchCount >= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    MainApplication.launchCount = 0;
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                    return;
                                }
                            }
                        }
                    } else {
                        MainApplication.launchCount++;
                        if (MainApplication.launchCount >= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(), 1)) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    MainApplication.launchCount = 0;
                                    prefsEditor.putBoolean("adshownpref", true);
                                    prefsEditor.commit();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    prefsEditor.putBoolean("adshownpref", false);
                    prefsEditor.commit();
                }
                // The searching look is set before the network check, so when offline it stays
                // until onResume restores the idle look.
                searchingText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.playAnimation();
                if (MainApplication.instance.isNetworkConnected()) {
                    AppPrefs.prefs = getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
                    // BUSY is read with a default of true, so when no value is stored in
                    // "VideoChatApp" no search is sent.
                    Boolean busy = AppPrefs.prefs.getBoolean("BUSY", true);
                    if (!busy) {
                        try {
                            // The host falls back to CipherClient.ip() when none is stored. A
                            // failure building the request is only printed, and the screen stays
                            // in its searching look.
                            liveUrl = UrlBuilder.build(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ocurlg();
                            // Resets the blocked-partner skip count for this new search before the
                            // request is queued.
                            blockedSkips = 0;
                            // The reply goes to SearchResponseListener and failures to
                            // SearchErrorListener, both given this activity.
                            TransferThreadPool.getInstance(FindMatchforVideoChat.this).addToRequestQueue(new SearchRequest(FindMatchforVideoChat.this, Request.Method.GET, liveUrl, null, new SearchResponseListener(FindMatchforVideoChat.this), new SearchErrorListener(FindMatchforVideoChat.this)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MainApplication.instance.showInfoDialog(FindMatchforVideoChat.this, "Internet Requires!", "Internet requires to get connected..");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ad views are released before super.onDestroy; the pending interstitial runnable and
        // timer are stopped after it.
        if (adView != null) {
            adView.destroy();
        }
        if (ironSourceBanner != null) {
            IronSource.destroyBanner(ironSourceBanner);
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        super.onDestroy();
        AppPrefs.setPreference("BUSY", false, this);
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
        if (adController != null) {
            adController.stop();
        }
        try {
            // currentUser being null throws inside this try and is only printed, so the chat
            // service below is still destroyed.
            AppHelpers.initCallSdk(getApplicationContext());
            int userId = currentUser.getId();
            DeleteUserCallback deleteUserCallback = new DeleteUserCallback(this);
            // Asks the server to delete the current user asynchronously; DeleteUserCallback
            // receives the outcome.
            new v(new QBUser(Integer.valueOf(userId))).performAsync(deleteUserCallback);
        } catch (Exception c) {
            c.printStackTrace();
        }
        QBChatService.getInstance().destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without extras runForCall keeps its earlier value and no call screen opens.
        if (intent.getExtras() != null) {
            runForCall = intent.getExtras().getBoolean("isRunForCall");
            if (runForCall) {
                if (CallNotifier.currentCall != null) {
                    LiveVideoCallActivity.start(FindMatchforVideoChat.this, true);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        IronSource.onPause(this);
        AppPrefs.setPreference("BUSY", false, this);
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
        if (adController != null) {
            adController.stop();
        }
        // The cancel request uses the same host as the search but a different path from
        // CipherClient.
        if (requestPending) {
            try {
                liveUrl = UrlBuilder.build(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ocurld();
                TransferThreadPool.getInstance(FindMatchforVideoChat.this).addToRequestQueue(new CancelSearchRequest(FindMatchforVideoChat.this, Request.Method.GET, liveUrl, null, new CancelSearchResponseListener(FindMatchforVideoChat.this), new CancelSearchErrorListener(FindMatchforVideoChat.this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }
        AppPrefs.setPreference("BUSY", false, this);
        // Every resume shows the idle look again, which ends the searching look left by an earlier
        // click.
        searchingText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.VISIBLE);
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
        // The blocked-state check runs once the resume counter reaches 5, then the counter restarts
        int posttime = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.routine_check(), 0);
        if (posttime >= 5) {
            try {
                // If building the URL throws, the request still goes to whatever liveUrl held from
                // an earlier call.
                liveUrl = UrlBuilder.build(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            JsonObjectRequest sr = new JsonObjectRequest(Request.Method.GET, liveUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The server's "error" field is stored as the blocked flag; network errors
                        // are ignored and leave it as it was.
                        boolean blocked = response.getBoolean("error");

                        // A JSONException thrown while reading the response leaves the stored flag
                        // unchanged.
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), blocked).apply();

                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The only header sent is the connection uuid from ChatConnectionManager.
                    params.put("uuid", ChatConnectionManager.uuid);
                    return params;
                }
            };
            TransferThreadPool.getInstance(FindMatchforVideoChat.this).addToRequestQueue(sr);
            // The counter is reset when the request is queued, not when it succeeds, so a failed
            // check waits another full cycle.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(), 0).apply();
        } else {
            posttime = posttime + 1;
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(), posttime).apply();
        }
    }

    /**
     * Starts an outgoing audio or video call to one user. It creates the session, makes it
     * CallNotifier.currentCall and sends a push, then opens LiveVideoCallActivity with partnerName as
     * partner_name.
     */
    public void startVideoCall(final boolean videocall, final String userid, String partnerName) {
        ArrayList<Integer> occupantsIdsList = new ArrayList<Integer>();
        // Integer.valueOf throws NumberFormatException for a userid that is not a decimal number.
        occupantsIdsList.add(Integer.valueOf(userid));
        QBRTCTypes.QBConferenceType conferenceType;
        if (videocall) {
            conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        } else {
            conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
        }
        CallNotifier sessionManagern = CallNotifier.getInstance(this);
        QBRTCClient webRTCClient = QBRTCClient.getInstance(getApplicationContext());
        QBRTCSession callSession;

        QBRTCClient.logger.d("", "Call createNewSessionWithOpponents" + occupantsIdsList.toString() + "conference type=" + conferenceType);
        if (occupantsIdsList.size() <= 0) {
            throw new IllegalStateException("Wrong opponent count");
        }
        // A new session id from AppHelpers identifies this call.
        String currentDeviceId = AppHelpers.newCallSessionId();
        QBRTCSessionDescription sessionDescription = new QBRTCSessionDescription(currentDeviceId, occupantsIdsList, conferenceType);
        callSession = new QBRTCSession(webRTCClient, sessionDescription, webRTCClient.signalling, webRTCClient.executor, webRTCClient.factory);
        // Registering the session in the client's map keyed by session id lets the client find it
        // when signalling for that id arrives.
        webRTCClient.sessions.put(callSession.description.sessionId, callSession);

        CallNotifier.currentCall = callSession;
        String callerName = currentUser.getFullName();
        String currentUserName = String.format(getString(R.string.text_push_notification_message), callerName);
        QBEvent qbEvent = new QBEvent();
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        // The push goes only to the callee's id, carrying the formatted caller name, and is marked
        // for the development environment.
        qbEvent.setEnvironment(QBEnvironment.DEVELOPMENT);
        qbEvent.setMessage(currentUserName);
        qbEvent.setUserIds(new StringifyArrayList<>(occupantsIdsList));

        s asyncTask =
                QBPushNotifications.createEvent(qbEvent);
        // Sent with no callback, so a failed push does not stop the call screen from opening.
        asyncTask.performAsync(null);

        Intent intent = new Intent(this, LiveVideoCallActivity.class);
        // conversation_reason is false for calls started here.
        intent.putExtra("conversation_reason", false);
        intent.putExtra("partner_name", partnerName);
        startActivity(intent);
    }


    /**
     * Clickable span that forwards a tap to its listener; the stored url is not used by onClick,
     * and a null listener makes the tap do nothing.
     */
    public static class TermsLinkSpan extends ClickableSpan {
        public String url;
        public TermsClickListener listener;

        public TermsLinkSpan(String url, TermsClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onTermsClicked();
            }
        }

        public interface TermsClickListener {
            void onTermsClicked();
        }
    }

    private void loadBanner() {
        adView = new com.google.android.gms.ads.AdView(this);
        // Any view already in the container is removed before the new AdView is added.
        adView.setAdUnitId(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.banner_key(), getResources().getString(R.string.ads_banid)));
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        DisplayMetrics outMetrics = MiscHelpers.displayMetrics(getWindowManager().getDefaultDisplay());
        // Despite its name, widthPixels holds the display density, the divisor that converts
        // pixels to dp.
        float widthPixels = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Adaptive sizes take a width in dp: a 1080 px container at density 2.625 gives (int)
        // 411.43 = 411.
        int adWidth = (int) (adWidthPixels / widthPixels);

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }
}
