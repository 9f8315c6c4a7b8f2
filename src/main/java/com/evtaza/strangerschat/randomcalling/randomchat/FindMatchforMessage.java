/*
 * Runs the screen where the user searches for a random text-chat partner and opens a chat once one
 * is paired. A click on the search button passes several gates in turn: network and MQTT
 * connection, the trial limit, the every-other-click interstitial, and the stored violation flag.
 * Only then does requestMatch ask the server for a candidate, and sendNewRequest publishes a "new"
 * message to that candidate's uuid topic. Pairing ends in ConnectionReceiver: an ESTABLISH
 * broadcast stores the sender, acks it and opens ChattingActivity, while an ACKNOWLEDGE broadcast
 * does the same without the ack. waitingForMatch links the server's empty answer to the cancel
 * request sent from onPause, and onResume periodically refreshes the violation flag that the click
 * handler reads.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.InterstitialAdLoader;
import app.chat.core.common.connection.ChatConnectionManager;
import app.chat.core.common.connection.MatchCancelErrorListener;
import app.chat.core.common.connection.MatchCancelRequest;
import app.chat.core.common.connection.MatchCancelResponseListener;
import app.chat.core.common.connection.NoUserDialogListener;
import app.strangers.chat.core.data.ChatDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.dialogs.ExitDialog;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;


import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the IronSource InterstitialListener so that onCreate can register the activity
 * itself; the click handler later replaces that registration with an anonymous listener once an
 * IronSource ad is shown.
 */
public class FindMatchforMessage extends AppCompatActivity implements InterstitialListener {
    public Button searchButton;
    public TextView searchingText;
    public LottieAnimationView lottieView;
    public LinearLayout introLayout;
    /**
     * The app's private preferences named after the package; besides server and ad settings it
     * holds adshownpref, which makes ads alternate between search clicks.
     */
    public SharedPreferences preferences=null;
    /**
     * One editor created in onCreate and reused by the click handler, which writes adshownpref
     * through it with commit so the flag is stored before the next click reads it.
     */
    public SharedPreferences.Editor editor;
    public InterstitialAd interstitialAd;
    /**
     * Progress timer shown while a delayed IronSource interstitial is pending; it is stopped when
     * the ad shows, on pause and on destroy.
     */
    public InterstitialAdLoader.AdTimer adTimer;
    /**
     * Created only on the IronSource ad path; onPause and onDestroy remove adRunnable from it so a
     * pending ad never shows after the screen is left.
     */
    public Handler handler;
    public Runnable adRunnable;
    public FrameLayout adParent;
    public LinearLayout bannerContainer;
    public com.google.android.gms.ads.AdView adView;
    public IronSourceBannerLayout ironSourceBanner;
    /**
     * A single receiver instance registered for both broadcast actions, so one unregisterReceiver
     * call in onDestroy detaches both.
     */
    public ConnectionReceiver connectionReceiver;
    /**
     * Set only when the server returned no candidate, meaning this user now waits to be picked by
     * someone else; onPause then sends the cancel request, and a successful pairing clears it.
     */
    public boolean waitingForMatch = false;
    /**
     * Blocked partners skipped in a row by one search; the sixth ends it with the no-user dialog.
     */
    public int blockedSkips = 0;
    /**
     * Holds whichever server address was built last; requestMatch, onPause and onResume all
     * overwrite it before they use it.
     */
    public String url;
    /**
     * Both ad-network switches are read from preferences once in onCreate and are not re-read
     * while the activity lives.
     */
    public boolean useIronSourceInterstitial = false;
    public boolean useIronSourceBanner = false;
    /**
     * Hint shown when the server has no candidate; onPause hides it again.
     */
    public TextView infoText;

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // When the IronSource interstitial fails to load, the AdMob interstitial is loaded
        // instead, so the click handler's AdMob fallback has an ad ready.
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

/* Processing the MQTT messages*/

   /*Save the friend details in database and redirect to chat activity for conversation */
    public class ConnectionReceiver extends BroadcastReceiver{
        /**
         * Takes no arguments; the single instance is created in onCreate before registration.
         */
        public ConnectionReceiver() {
        }
        /**
         * Both actions carry the partner's JSON in the "data" extra and run the same storage
         * steps. Only ESTABLISH also checks the local block list and answers with an ack, because
         * there the other side started the pairing. An intent without a "data" extra is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CONNECTION_ESTABLISH")){
                Bundle extras = intent.getExtras();
                if(extras!=null) {
                    if (extras.containsKey("data")) {
                        String message = extras.getString("data");
                        try {
                            // The payload must contain uuid, nm, ctr and gndr. A missing key
                            // throws JSONException, which the catch below logs, so the broadcast
                            // is dropped and the screen stays in its searching state.
                            JSONObject json = new JSONObject(message);
                            String uuid = json.get("uuid").toString();
                            String nameof = json.get("nm").toString();
                            String countryto = json.get("ctr").toString();
                            String genderof = json.get("gndr").toString();
                            String time = "" + System.currentTimeMillis();
                            // A blocked sender gets no ack and no stored row; a fresh server query
                            // starts instead.
                            boolean isblocked = AppHelpers.isBlocked(FindMatchforMessage.this, uuid, false);
                            if (isblocked) {
                                requestMatch();
                            } else {
                                String name = nameof;
                                String errname = "User";
                                // Names rejected by MainApplication.isTextAllowed are replaced
                                // with "User" plus a number from nextInt(9999), which is 0 to
                                // 9998, e.g. "User4821". The replacement is what gets stored and
                                // passed to the chat screen.
                                if (!MainApplication.isTextAllowed(name)) {
                                    name = errname + String.valueOf(new Random().nextInt(9999));
                                }
                                ChatDatabaseHelper mDBConnection = new ChatDatabaseHelper(context);
                                SQLiteDatabase db = mDBConnection.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("fuuid", uuid);
                                values.put("fname", name);
                                values.put("fgender", genderof);
                                values.put("fcountry", countryto);
                                values.put("time", time);
                                values.put("message", "");
                                // Deleting before inserting keeps one users row per uuid; matching
                                // the same partner again replaces the old row with the new time
                                // and an empty last message.
                                db.delete("users", "fuuid = ?", new String[]{uuid});
                                db.insert("users", null, values);
                                db.close();
                                mDBConnection.close();
                                // The ack goes out after the partner row is stored, using the
                                // profile values that sendAck reloads from preferences.
                                sendAck(uuid);
                                Context context1 = getApplicationContext();
                                // Quoted identifier so the remote uuid cannot alter the statement
                                String table = "\"user" + uuid.replace("\"", "\"\"") + "\"";
                                ChatDatabaseHelper mChatDBConnection = new ChatDatabaseHelper(context1);
                                SQLiteDatabase dbChats = mChatDBConnection.getWritableDatabase();
                                // Creates the partner's message table only if absent, so history
                                // from an earlier pairing with the same uuid is kept; isread
                                // starts at 0 for new rows.
                                dbChats.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                                dbChats.close();
                                mChatDBConnection.close();
                                // free_rchat counts every completed pairing; the click handler
                                // compares it with the trial limit, e.g. a limit of 3 blocks the
                                // search after the third chat.
                                int freecount = getSharedPreferences(getPackageName(),0).getInt("free_rchat",0);
                                freecount = freecount+1;
                                getSharedPreferences(getPackageName(),0).edit().putInt("free_rchat",freecount).apply();
                                // Cleared before startActivity because starting the chat pauses
                                // this activity, and onPause would otherwise send a match cancel
                                // for a pairing that just succeeded.
                                waitingForMatch = false;
                                Intent i = new Intent(FindMatchforMessage.this, ChattingActivity.class);
                                i.putExtra("uuid", uuid);
                                i.putExtra("nm", name);
                                i.putExtra("ctr", countryto);
                                i.putExtra("gndr", genderof);
                                startActivity(i);
                            }
                        } catch (Exception e) {
                            // Any failure here, whether JSON parsing or database work, is only
                            // logged; no chat opens and waitingForMatch keeps its value.
                            e.printStackTrace();
                        }
                    }
                }
            }
            else if (intent.getAction().equals("CONNECTION_ACKNOWLEDGE")){
                Bundle extras = intent.getExtras();
                if(extras!=null) {
                    if (extras.containsKey("data")) {
                        String message = extras.getString("data");
                        try {
                            JSONObject json = new JSONObject(message);
                            String uuid = json.get("uuid").toString();
                            String nameof = json.get("nm").toString();
                            String countryto = json.get("ctr").toString();
                            String genderof = json.get("gndr").toString();
                            String time = "" + System.currentTimeMillis();
                            String name = nameof;
                            String errname = "User";
                            if (!MainApplication.isTextAllowed(name)) {
                                name = errname + String.valueOf(new Random().nextInt(9999));
                            }
                            // Same row replacement as the ESTABLISH branch: the delete before the
                            // insert leaves one users row for this uuid.
                            ChatDatabaseHelper mDBConnection = new ChatDatabaseHelper(context);
                            SQLiteDatabase db = mDBConnection.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("fuuid", uuid);
                            values.put("fname", name);
                            values.put("fgender", genderof);
                            values.put("fcountry", countryto);
                            values.put("time", time);
                            values.put("message", "");
                            db.delete("users", "fuuid = ?", new String[]{uuid});
                            db.insert("users", null, values);
                            db.close();
                            mDBConnection.close();
                            Context context1 = getApplicationContext();
                            // Quoted identifier so the remote uuid cannot alter the statement
                            String table = "\"user" + uuid.replace("\"", "\"\"") + "\"";
                            ChatDatabaseHelper mChatDBConnection = new ChatDatabaseHelper(context1);
                            SQLiteDatabase dbChats = mChatDBConnection.getWritableDatabase();
                            dbChats.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                            dbChats.close();
                            mChatDBConnection.close();
                            // Counted here as well, so each pairing adds exactly one to free_rchat
                            // whichever side started it.
                            int freecount = getSharedPreferences(getPackageName(),0).getInt("free_rchat",0);
                            freecount = freecount+1;
                            getSharedPreferences(getPackageName(),0).edit().putInt("free_rchat",freecount).apply();
                            // Cleared before startActivity for the same reason as above: the pause
                            // caused by opening the chat must not send a cancel.
                            waitingForMatch = false;
                            Intent i = new Intent(FindMatchforMessage.this, ChattingActivity.class);
                            i.putExtra("uuid", uuid);
                            i.putExtra("nm", name);
                            i.putExtra("ctr", countryto);
                            i.putExtra("gndr", genderof);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the own profile into ChatConnectionManager's static fields (gender defaults to "1"),
     * then publishes {"c":"ack","uuid":..,"nm":..,"ctr":..,"gndr":..} to the topic named by the
     * partner's uuid. It returns the JSON text, or "" if building it failed; a publish exception
     * is only logged and the text is still returned.
     */
    public String sendAck(String toUser) {
        Context context = getApplicationContext();
        ChatConnectionManager.nickname =AppHelpers.readProfilePref(context, "nm", "");
        ChatConnectionManager.gender =AppHelpers.readProfilePref(context, "gndr", "1");
        ChatConnectionManager.countryCode =AppHelpers.readProfilePref(context, "ctr", "");
        JSONObject json = new JSONObject();
        String message = "";
        String topic = toUser;
        try {
            json.put("c", "ack");
            json.put("uuid", ChatConnectionManager.uuid);
            json.put("nm", ChatConnectionManager.nickname);
            json.put("ctr", ChatConnectionManager.countryCode);
            json.put("gndr", ChatConnectionManager.gender);
            message = json.toString();
            MQTT_Messages_Service.publish(topic, message, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }

    /**
     * Builds the same profile JSON as sendAck but with "c":"new", and publishes it to the
     * candidate's uuid topic. The pairing finishes only when that user's ACKNOWLEDGE broadcast
     * comes back.
     */
    public String sendNewRequest(String toUser) {
        Context context = getApplicationContext();
        ChatConnectionManager.nickname = AppHelpers.readProfilePref(context, "nm", "");
        ChatConnectionManager.gender = AppHelpers.readProfilePref(context, "gndr", "1");
        ChatConnectionManager.countryCode = AppHelpers.readProfilePref(context, "ctr", "");
        JSONObject json = new JSONObject();
        String message = "";
        String topic = toUser;
        try {
            json.put("c", "new");
            json.put("uuid", ChatConnectionManager.uuid);
            json.put("nm", ChatConnectionManager.nickname);
            json.put("ctr", ChatConnectionManager.countryCode);
            json.put("gndr", ChatConnectionManager.gender);
            message = json.toString();
            MQTT_Messages_Service.publish(topic, message, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }

    /**
     * Queries the match server: the address comes from preferences with a CipherClient default and
     * is followed by a CipherClient path. The caller's uuid is sent as a header, and the request
     * goes through TransferThreadPool's queue, so the listeners run later, after the method has
     * returned.
     */
    public void requestMatch(){
        try{
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            String ip = sharedPreferences.getString(CipherClient.livetalk(),CipherClient.ip());
            url = UrlBuilder.build(ip)+CipherClient.cturlg();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject j) {
                    try {
                        // An empty "data" array means no one is free: the hint appears, the
                        // animation keeps running and waitingForMatch is set, so the chat can
                        // start only from a later broadcast.
                        JSONArray data = j.getJSONArray("data");
                        if (data.length() == 0) {
                            infoText.setVisibility(View.VISIBLE);
                            waitingForMatch = true;
                        } else {
                            // Only the first entry of the array is used; any others are ignored.
                            String toUser = data.getJSONObject(0).get("uuid").toString();
                            boolean isblocked = AppHelpers.isBlocked(FindMatchforMessage.this, toUser, false);
                            // The increment runs only for blocked candidates. After the click
                            // resets blockedSkips to 0, blocked candidates 1 to 5 each trigger
                            // another query; on the sixth, ++blockedSkips gives 6, the test fails
                            // and the else branch shows the dialog, because isblocked is still
                            // true.
                            if (isblocked && ++blockedSkips < 6) {
                                requestMatch();
                            } else {
                                // The own uuid, compared case-insensitively, is rejected like a
                                // blocked one, so the server returning the caller also ends in the
                                // no-user dialog.
                                if(!isblocked && !toUser.equalsIgnoreCase(ChatConnectionManager.uuid)) {
                                    sendNewRequest(toUser);
                                }
                                else{
                                    new AlertDialog.Builder(FindMatchforMessage.this)
                                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                                            .setPositiveButton("OK", new NoUserDialogListener(FindMatchforMessage.this)).show();
                                }
                            }
                        }
                    }catch(Exception e){
                        // Parse errors are only logged, which leaves the screen in its searching
                        // state with no dialog.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, whether network or HTTP error, ends the search with this
                    // retry dialog; NoUserDialogListener handles the OK button.
                    new AlertDialog.Builder(FindMatchforMessage.this)
                            .setMessage("Please try again to get connected")
                            .setPositiveButton("OK", new NoUserDialogListener(FindMatchforMessage.this)).show();
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String,String> params = new HashMap<>();
                    params.put("uuid", ChatConnectionManager.uuid);
                    return params;
                }
            };
            TransferThreadPool.getInstance(this).addToRequestQueue(jsonObjectRequest);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setup order matters. Views and preferences are read first, then adshownpref is reset so the
     * first search on this screen may show an ad. The interstitial is prepared, banner creation is
     * deferred, the click handler and both receivers are attached, and finally MQTT is connected
     * if the network is up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findmatch_messages);
        useIronSourceInterstitial = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.interstitial(),false);
        useIronSourceBanner = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.banner(),false);
        searchButton = findViewById(R.id.searchbutt);
        searchingText = findViewById(R.id.searching);
        lottieView = findViewById(R.id.lottieview);
        introLayout = findViewById(R.id.intro);
        infoText = findViewById(R.id.info);
        preferences=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor=preferences.edit();
        // Reset on every creation, so the alternation of ads restarts each time the screen opens.
        editor.putBoolean("adshownpref",false);
        editor.apply();
        ChatConnectionManager.nickname = AppHelpers.readProfilePref(getApplicationContext(), "nm", "");
        ChatConnectionManager.gender = AppHelpers.readProfilePref(getApplicationContext(), "gndr", "1");
        ChatConnectionManager.countryCode = AppHelpers.readProfilePref(getApplicationContext(), "ctr", "");
        bannerContainer = findViewById(R.id.fabbancontainer);
        adParent=findViewById(R.id.adparent);
        interstitialAd=new InterstitialAd(this);
        SharedPreferences prf = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The ad unit id stored in preferences takes precedence, and the string resource is only
        // the default.
        String intkey = prf.getString(CipherClient.int_key(),getResources().getString(R.string.ads_intid));
        interstitialAd.setAdUnitId(intkey);
        // Reloading on close keeps an AdMob interstitial ready for the next click that qualifies
        // for an ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                MiscHelpers.loadInterstitial(interstitialAd);
            }
        });
        // With IronSource enabled, only the IronSource interstitial is loaded here; the AdMob one
        // is loaded later only through onInterstitialAdLoadFailed.
        if(useIronSourceInterstitial) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        }
        else {
            MiscHelpers.loadInterstitial(interstitialAd);
        }
        // Posted to the container so it runs after the first layout pass, when
        // bannerContainer.getWidth() reports a measured width for the adaptive AdMob size.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                /*IronSource Banner*/
                if(useIronSourceBanner) {
                    IronSource.init(FindMatchforMessage.this, getResources().getString(R.string.ironsource_appkey), IronSource.AD_UNIT.BANNER);
                    // Create banner
                    ISBannerSize bannerSize = ISBannerSize.f;
                    ironSourceBanner = IronSource.createBanner(FindMatchforMessage.this, bannerSize);
                    FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The IronSource banner is inserted at index 0 with full width and content
                    // height.
                    bannerContainer.addView(ironSourceBanner, 0, topParams);
                    //Assign ad events
                    if (ironSourceBanner != null) {
                        ironSourceBanner.setBannerListener(new BannerListener() {
                            @Override
                            public void f() {
                            }

                            @Override
                            public void l() {
                            }

                            @Override
                            public void m() {
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                            }
                        });
                        IronSource.loadBanner(ironSourceBanner);
                    }
                }else {
                    /*AdMob Banner*/
                    int height = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.banner_height(), 0);
                    if(height != 0) {
                        // The parent reserves the stored height in advance, so the layout does not
                        // jump when the ad arrives.
                        adParent.setMinimumHeight(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.banner_height(), 0));
                        adView = new AdView(FindMatchforMessage.this);
                        /*AdMob Banner Key*/
                        SharedPreferences prf = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        String banneradunitid = prf.getString(CipherClient.banner_key(), getResources().getString(R.string.ads_banid));
                        adView.setAdUnitId(banneradunitid);
                        /*Layout Adjustments*/
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                        DisplayMetrics metrics = MiscHelpers.displayMetrics(getWindowManager().getDefaultDisplay());
                        float mDensity = metrics.density;
                        // The width in pixels is turned into dp for the adaptive size, e.g. 1080
                        // px at density 3.0 gives 360 dp; an unmeasured container of width 0 falls
                        // back to the screen width.
                        float adWidthPixels = bannerContainer.getWidth();
                        if (adWidthPixels == 0) {
                            adWidthPixels = metrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / mDensity);
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FindMatchforMessage.this, adWidth);
                        adView.setAdSize(adSize);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                }
            }}
        );
        // Gates run in a fixed order: network, trial limit, interstitial, violation flag, search.
        // Each early return leaves the idle UI in place, so the user has to click again.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline the click does nothing and gives no feedback. When online, a
                // missing or disconnected MQTT client triggers a reconnect and the click still
                // goes on.
                boolean status = AppHelpers.isNetworkAvailable(FindMatchforMessage.this);
                if(status) {
                    MqttAndroidClient mqttinstance = MQTT_Messages_Service.client;
                    if (mqttinstance ==null || !mqttinstance.isConnected()) {
                        try {
                            ChatConnectionManager.connection.connect(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    return;
                }
                // A stored limit of -1, the default, disables the trial check; any other value
                // blocks the search once free_rchat reaches it.
                int Trial =getSharedPreferences(getPackageName(),0).getInt(CipherClient.trialcallcount(), -1);
                if(Trial != -1) {
                    int freecount = getSharedPreferences(getPackageName(), 0).getInt("free_rchat", 0);
                    if (freecount >= getSharedPreferences(getPackageName(), 0).getInt(CipherClient.trialcallcount(), -1)) {
                         /*Trial Over Dialog*/
                        Dialog dialog = new ExitDialog(FindMatchforMessage.this);
                        // The layout params are copied before show() and applied after it,
                        // widening the dialog to full width with content height.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        dialog.getWindow().setDimAmount(0.6f);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        // Back can dismiss the dialog, but a touch outside cannot.
                        dialog.setCanceledOnTouchOutside(false);
                        return;
                    }
                }
                /*Show an ad only if none was shown on the previous search*/
                if(!preferences.getBoolean("adshownpref",false)){
                    //Show either the IronSource or the AdMob interstitial
                    if(useIronSourceInterstitial){
                        // launchCount is a shared static counter bumped on every click that
                        // reaches here. An ad is due once it reaches the stored frequency, default
                        // 1; with a frequency of 3, the third qualifying click shows the ad and
                        // resets the count to 0.
                        ++MainApplication.launchCount;
                        int adfreq = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(),1);
                        if(MainApplication.launchCount >= adfreq) {
                            if(IronSource.isInterstitialReady()){
                                // The non-cancelable timer covers the 2250 ms delay before the
                                // IronSource ad is shown; the return below means this click does
                                // not start a search.
                                adTimer = new InterstitialAdLoader.AdTimer(FindMatchforMessage.this);
                                adTimer.cancelable = false;
                                adTimer.start();
                                handler = new Handler();
                                adRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adTimer != null)
                                            adTimer.stop();
                                        IronSource.showInterstitial();
                                        MainApplication.launchCount = 0;
                                        // Replaces the activity as listener once the ad is shown,
                                        // so a closed IronSource ad immediately loads the next
                                        // one.
                                        IronSource.setInterstitialListener(new InterstitialListener() {
                                            @Override
                                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                                MiscHelpers.loadInterstitial(interstitialAd);
                                            }

                                            @Override
                                            public void c() {

                                            }

                                            @Override
                                            public void onInterstitialAdShowFailed(IronSourceError error) {

                                            }

                                            @Override
                                            public void onInterstitialAdClosed() {
                                                IronSource.loadInterstitial();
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
                                        });
                                        // Marks that an ad was shown, so the next click takes the
                                        // else branch, clears the flag and searches without an ad.
                                        editor.putBoolean("adshownpref", true);
                                        editor.commit();
                                    }
                                };
                                // Show the IronSource interstitial after a short delay
                                handler.postDelayed(adRunnable, 2250);
                                return;
                            }
                            // If IronSource has nothing ready, a loaded AdMob interstitial is
                            // shown instead; with neither ready, the click falls through to the
                            // search and launchCount stays raised.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                MainApplication.launchCount = 0;
                                editor.putBoolean("adshownpref", true);
                                editor.commit();
                                return;
                            }
                        }
                    }else {
                        ++MainApplication.launchCount;
                        int adfreq = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.counter(),1);
                        if (MainApplication.launchCount >= adfreq) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                MainApplication.launchCount = 0;
                                editor.putBoolean("adshownpref", true);
                                editor.commit();
                                return;
                            }
                        }
                    }
                }else{
                    // The previous click showed an ad, so this one clears the flag and goes on to
                    // the search; an ad therefore never shows on two clicks in a row.
                    editor.putBoolean("adshownpref",false);
                    editor.commit();
                }
                /*Blocked users get the violation dialog instead of a search*/
                Context context=FindMatchforMessage.this;
                // This flag is written by onResume from the server's "error" field; while it is
                // true every search ends in the violation dialog.
                boolean blckedcheck=context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(),false);
                if(blckedcheck){
                    MainApplication.instance.showInfoDialog(FindMatchforMessage.this,getResources().getString(R.string.violation_title), getResources().getString(R.string.violation_description));
                }
                else{
                    // Switches to the searching view and resets blockedSkips, so each click allows
                    // a fresh run of up to five blocked skips.
                    searchingText.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    introLayout.setVisibility(View.GONE);
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.playAnimation();
                    blockedSkips = 0;
                    requestMatch();
                }
            }
        });
        // The same receiver serves both filters, which keeps one handler for incoming requests and
        // for acknowledgements.
        IntentFilter filter_conn  = new IntentFilter("CONNECTION_ESTABLISH");
        connectionReceiver = new ConnectionReceiver();
        registerReceiver(connectionReceiver,filter_conn);
        IntentFilter filter_ack  = new IntentFilter("CONNECTION_ACKNOWLEDGE");
        registerReceiver(connectionReceiver,filter_ack);

        // Connects at start if needed, so a broker link usually exists before the first click.
        boolean status = AppHelpers.isNetworkAvailable(this);
        if(status) {
            MqttAndroidClient mqttinstance = MQTT_Messages_Service.client;
            if (mqttinstance ==null || !mqttinstance.isConnected()) {
                try {
                    ChatConnectionManager.connection.connect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases whichever banner was created, unregisters the receiver and drops any pending
     * delayed interstitial along with its timer.
     */
    @Override
    public void onDestroy() {

        if(adView!=null)
            adView.destroy();
        if (ironSourceBanner!=null)
            IronSource.destroyBanner(ironSourceBanner);
        if(bannerContainer!=null)
            bannerContainer.removeAllViews();

        super.onDestroy();
        unregisterReceiver(connectionReceiver);

        if(handler!=null&&adRunnable!=null)
            handler.removeCallbacks(adRunnable);
        if(adTimer!=null)
            adTimer.stop();
    }


    /**
     * Leaving the screen pauses the AdMob banner and IronSource. If the server had no candidate, a
     * cancel request is sent so this user is no longer offered to others. The idle UI is then
     * restored and any pending IronSource ad is cancelled.
     */
    @Override
    public void onPause() {
        if(adView!=null)
            adView.pause();

        super.onPause();
        IronSource.onPause(this);
        if(waitingForMatch){
            try {
                String ip = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(),CipherClient.ip());
                url = UrlBuilder.build(ip)+CipherClient.cturld();
                // The cancel uses a second server path built from the same stored address;
                // MatchCancelResponseListener and MatchCancelErrorListener handle its result.
                MatchCancelRequest stringRequest = new MatchCancelRequest(this, Request.Method.GET, url, null, new MatchCancelResponseListener(this), new MatchCancelErrorListener(this));
                TransferThreadPool.getInstance(FindMatchforMessage.this).addToRequestQueue(stringRequest);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs whether or not a match was pending, so returning from a chat or from another app
        // always shows the search button again.
        searchingText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.VISIBLE);
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
        infoText.setVisibility(View.INVISIBLE);
        if(handler!=null&&adRunnable!=null)
            handler.removeCallbacks(adRunnable);
        if(adTimer!=null)
            adTimer.stop();
    }

    /**
     * A counter in preferences refreshes the violation flag on every sixth resume. Starting from
     * 0, resumes one to five raise it to 5, and the sixth finds 5, sends the request and resets it
     * to 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if(adView!=null)
            adView.resume();
        // Re-check the blocked status every few resumes
        int routine = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.routine_check(),0);
        if(routine >= 5){
            try {
                String ip = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(),CipherClient.ip());
                url = UrlBuilder.build(ip)+CipherClient.iub2();
            }catch (Exception e){
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject j) {
                    try {
                        // The server's "error" boolean is stored directly as the violation flag,
                        // which the click handler reads to block searching.
                        boolean status = j.getBoolean("error");
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(),status).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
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
                    params.put("uuid", ChatConnectionManager.uuid);
                    return params;
                }
            };
            TransferThreadPool.getInstance(this).addToRequestQueue(jsonObjectRequest);
            // The reset happens as soon as the request is queued, before any response arrives.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(),0).apply();
        }else{
            routine = routine+1;
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.routine_check(),routine).apply();
        }
    }
}
