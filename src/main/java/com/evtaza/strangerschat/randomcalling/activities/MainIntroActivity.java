/*
 * Runs the app's portrait, full-screen intro screen, which sets up the ad and calling SDKs and
 * fetches remote settings into the app's private SharedPreferences. onCreate runs everything in
 * order: window setup, a call-SDK helper, a metadata update for the mediation SDK before its init,
 * IronSource init with interstitial and banner units, then calls that hand this activity to the
 * SDK object. It then queues two GET requests whose JSON array replies are decrypted and written
 * to preferences. If the first request fails, it retries once against a fallback address. The
 * static currentActivity and the adConfigUrl field are the only state kept on the class; onPause
 * and onResume forward the lifecycle to IronSource.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import app.support.AppHelpers;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdSize;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.eventsmodule.EventData;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.IronsourceObjectPublisherDataHolder;
import com.ironsource.mediationsdk.MediationInitializer;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterMetaDataInterface;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.metadata.MetaData;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.security.Decryptor;
import app.base.BaseActivity;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.idik.lib.cipher.so.CipherClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launch-side activity; other code can reach the live instance through the static
 * currentActivity, and all remote settings end up in the preferences file named after the package.
 */
public class MainIntroActivity extends BaseActivity {

    /**
     * Holds the decrypted primary config address, replaced by the fallback address in the first
     * request's error path; each request reads it only when it is built.
     */
    public String adConfigUrl;

    /**
     * Each onCreate overwrites this with the newest instance, and its onDestroy clears it.
     */
    public static Activity currentActivity = null;

    /**
     * Does all setup in one pass on the main thread; the network replies arrive later through the
     * listeners, so preference values are not yet updated when this method returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // to hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and flags are set before super.onCreate and setContentView because
        // Android throws if requestWindowFeature is called after content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // lock orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainintro);

        // Passes the application context rather than the activity, so whatever the helper keeps is
        // tied to the process lifetime, not to this screen.
        AppHelpers.initCallSdk(getApplicationContext());

        // Set before any SDK call below, so code reached from those calls can already see this
        // instance.
        currentActivity = this;

        // The string returned here is kept and passed back into A, together with true, once the
        // metadata step is done.
        String currentSessionId = IronSourceObject.IronSourceObjectLoader.a.h(this);

        // set the Facebook_IS_CacheFlag meta data; it is only taken into account before init
        ArrayList<String> cacheFlagValues = new ArrayList<>();
        // A single value; "IMAGE" is five characters, all letters, so it passes both the length
        // and character checks below.
        cacheFlagValues.add("IMAGE");
        IronLog log = IronLog.API;
        // Once mediation reports INITIATED, metadata would be ignored, so this branch only warns
        // and logs event 51, passing an empty list as the applied values to record that nothing
        // was stored.
        if (MediationInitializer.getInstance().getCurrentInitStatus() == MediationInitializer.EInitStatus.INITIATED) {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API,
                    "setMetaData must be called prior to Init. Calling it after init will be ignored", 1);
            JSONObject eventJson = IronSourceUtils.v("Facebook_IS_CacheFlag", cacheFlagValues, new ArrayList<>());
            RewardedVideoEventsManager.getInstance().log(new EventData(51, eventJson));
        } else {
            // Not yet initiated: validate first, then store, and log event 50 only when storing
            // happened.
            log.info("key = " + "Facebook_IS_CacheFlag" + ", values = " + cacheFlagValues.toString());
            String keyError;
            // The pattern allows only letters, digits, underscore, hyphen and dot, at least one
            // character; the key has no length check here, only the pattern.
            if (!"Facebook_IS_CacheFlag".matches("[A-Za-z0-9_\\-.]+")) {
                keyError = "The MetaData key you entered is invalid. Please enter a key of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
            } else {
                keyError = "";
            }
            String valuesError = "";
            // An empty list is rejected before the per-value loop runs.
            if (cacheFlagValues.size() == 0) {
                valuesError = "The MetaData list should include at least one element.";
            } else {
                for (String value : cacheFlagValues) {
                    // A value fails if it is null, longer than 64 characters or has any other
                    // character; the first failing value ends the scan, so only one message is
                    // produced.
                    if (value == null || value.length() > 64 || !value.matches("[A-Za-z0-9_\\-.]+")) {
                        valuesError = "The MetaData value(s) you entered is invalid. Please enter a value of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
                        break;
                    }
                }
            }
            // A key error takes precedence over a value error; in either case only the message is
            // logged and nothing is stored or reported as an event.
            if (keyError.length() > 0) {
                log.info(keyError);
            } else if (valuesError.length() > 0) {
                log.info(valuesError);
            } else {
                MetaData metaData2 = new MetaData("Facebook_IS_CacheFlag", cacheFlagValues);
                String metaDataKey = metaData2.key;
                List metaDataValues = metaData2.values;
                // Case-insensitive match; the constant key used here never equals it, so this call
                // always takes the repository branch.
                if (metaDataKey.equalsIgnoreCase("is_child_directed")) {
                    IronsourceObjectPublisherDataHolder.a().b.put(metaDataKey, metaDataValues);
                } else {
                    // The repository is the static instance g; its static object h is the lock
                    // used around the map writes and adapter walk below.
                    AdapterRepository adapterRepository = AdapterRepository.g;
                    synchronized (AdapterRepository.h) {
                        // The key and values go into map e before any forwarding, and this happens
                        // even when no adapters are registered yet.
                        adapterRepository.e.put(metaDataKey, metaDataValues);
                        // Forwarding to adapters in map a and wrappers in map b happens only when
                        // map a is non-empty; an empty a also skips every wrapper in b.
                        if (!adapterRepository.a.isEmpty()) {
                            IronSourceUtils.a0("setMetaData key = " + metaDataKey + ", values = " + metaDataValues);
                            for (AbstractAdapter adapter : adapterRepository.a.values()) {
                                // Each adapter gets its own try, so one adapter throwing does not
                                // stop the rest; the failure is reported through i with code 88001
                                // and through h, then printed.
                                try {
                                    adapter.setMetaData(metaDataKey, metaDataValues);
                                } catch (Throwable e) {
                                    String message = "error while setting metadata of " + adapter.getProviderName() + ": "
                                            + e.getLocalizedMessage();
                                    adapterRepository.i(88001, message);
                                    adapterRepository.h(message);
                                    e.printStackTrace();
                                }
                            }
                            // Wrappers whose b.e() returns true, or whose base does not implement
                            // the metadata interface, are skipped.
                            for (AdapterBaseWrapper wrapper : adapterRepository.b.values()) {
                                AdapterBaseInterface adapterBase = wrapper.a;
                                if (!wrapper.b.e() && adapterBase instanceof AdapterMetaDataInterface) {
                                    try {
                                        ((AdapterMetaDataInterface) adapterBase).a(metaDataKey, metaDataValues);
                                    } catch (Exception e) {
                                        // This loop catches Exception only, so an Error thrown by
                                        // a wrapper leaves the loop and onCreate, unlike the
                                        // Throwable catch in the adapter loop above.
                                        String message = "error while setting metadata of " + adapterBase.getClass().getSimpleName()
                                                + ": " + e.getLocalizedMessage();
                                        adapterRepository.i(88001, message);
                                        adapterRepository.h(message);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // Event 50 records the requested list next to the values that were actually
                // stored.
                JSONObject eventJson = IronSourceUtils.v("Facebook_IS_CacheFlag", cacheFlagValues, metaDataValues);
                RewardedVideoEventsManager.getInstance().log(new EventData(50, eventJson));
            }
        }

        // Set on the config object before IronSource.init, so the setting is already in place when
        // init runs.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSourceObject.IronSourceObjectLoader.a.A(currentSessionId, true);

        // init the IronSource SDK
        IronSource.init(this, getResources().getString(R.string.ironsource_appkey), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        // The result of this second h call is discarded; only the field writes and manager calls
        // that follow depend on the state after init.
        IronSourceObject.IronSourceObjectLoader.a.h(this);

        // hand this activity to the SDK and switch the flag on in the active ad unit managers
        IronSourceObject.IronSourceObjectLoader.a.x = this;
        // x receives this activity and y a boxed TRUE before the managers below are told; the same
        // flag true goes to each manager that is present.
        IronSourceObject.IronSourceObjectLoader.a.y = Boolean.TRUE;

        // Which manager receives the call depends on R and then S; each is null-checked because
        // the chosen one may not exist, in which case nothing is called.
        if (IronSourceObject.IronSourceObjectLoader.a.R) {
            if (IronSourceObject.IronSourceObjectLoader.a.S) {
                if (IronSourceObject.IronSourceObjectLoader.a.O != null) {
                    IronSourceObject.IronSourceObjectLoader.a.O.s(true);
                }
            } else {
                if (IronSourceObject.IronSourceObjectLoader.a.M != null) {
                    IronSourceObject.IronSourceObjectLoader.a.M.d0(true);
                }
            }
        } else {
            if (IronSourceObject.IronSourceObjectLoader.a.e != null) {
                IronSourceObject.IronSourceObjectLoader.a.e.J(true);
            }
        }

        // A second, independent choice on Q; both managers here also receive this activity.
        if (IronSourceObject.IronSourceObjectLoader.a.Q) {
            if (IronSourceObject.IronSourceObjectLoader.a.L != null) {
                IronSourceObject.IronSourceObjectLoader.a.L.H(this, true);
            }
        } else {
            if (IronSourceObject.IronSourceObjectLoader.a.d_4 != null) {
                IronSourceObject.IronSourceObjectLoader.a.d_4.P(this, true);
            }
        }

        // If decryption throws, the trace is printed and adConfigUrl keeps whatever it held
        // before, which is what the request below is then built with.
        try {
            adConfigUrl = Decryptor.decrypt(CipherClient.adtype());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A GET with a null JSON body; the reply must be a JSON array of objects, each expected to
        // carry a "value" field.
        JsonArrayRequest ads_req = new JsonArrayRequest(Request.Method.GET, adConfigUrl, (JSONArray) null,

                // Supply a listener to take some action upon a successful response.
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Items are processed in order and every item writes the same
                            // preference keys, so with several usable items the last one's values
                            // win.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject item = response.getJSONObject(i);
                                // Items whose "value" is an empty string are skipped; a missing
                                // "value" field throws and ends processing of the whole reply.
                                if (!item.get("value").toString().equals("")) {
                                    // The whole item value is decrypted with decrypt and parsed as
                                    // a JSON object, while individual fields below use
                                    // decryptValue.
                                    JSONObject news = new JSONObject(Decryptor.decrypt(item.get("value").toString()));
                                    // Converting the int to a string and comparing with "1" is the
                                    // same as checking for 1; any other number stores false.
                                    if (String.valueOf(news.getInt(CipherClient.flag_which())).equals("1")) {
                                        // Every write opens its own editor and applies it, so each
                                        // key is updated on its own; if a later step throws, keys
                                        // already applied stay, giving a partial update.
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), true).apply();
                                    } else {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), false).apply();
                                    }
                                    JSONArray liveTalkArr = news.getJSONArray(CipherClient.info_chat());
                                    // One entry is chosen at random: for an array of three,
                                    // nextInt(3) yields 0, 1 or 2 and that entry is decrypted and
                                    // stored; an empty array makes nextInt(0) throw, aborting the
                                    // rest of the reply.
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.livetalk(), Decryptor.decryptValue(liveTalkArr.getString(new Random().nextInt(liveTalkArr.length())))).apply();

                                    JSONArray rtcArr = news.getJSONArray(CipherClient.info_rtc());
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), Decryptor.decryptValue(rtcArr.getString(new Random().nextInt(rtcArr.length())))).apply();

                                    JSONObject quickBloc = news.getJSONObject(CipherClient.info_qb());
                                    // Four strings are read from this nested object by fixed field
                                    // names, each decrypted with decryptValue before storing; a
                                    // missing field throws and stops the remaining writes.
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_appid(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_app_id_key()))).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_auth_key(),
                                            Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_authorization_key_key()))).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_auth_secret(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_authorization_secret_key()))).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_acck(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_account_key_key()))).apply();

                                    // A positional array: entry 0 is stored as an int, entries 1
                                    // and 2 each become true only when equal to 1.
                                    JSONArray upd_info = news.getJSONArray(CipherClient.up_info());
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), upd_info.getInt(0)).apply();
                                    if (upd_info.getInt(1) == 1) {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                                    } else {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();
                                    }
                                    if (upd_info.getInt(2) == 1) {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                                    } else {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();
                                    }

                                    JSONArray adFlagJson = news.getJSONArray(CipherClient.adflag());

                                    boolean inadInt = false;
                                    // Entry 2 is the bound n of a single random roll; inadInt is
                                    // false with chance 1 in n, for example n = 4 gives false one
                                    // time in four and true three times in four, and n = 1 always
                                    // gives false; n of zero or less throws.
                                    if (new Random().nextInt(adFlagJson.getInt(2)) == 0) {
                                        inadInt = false;
                                    } else {
                                        inadInt = true;
                                    }
                                    // Entry 0 equal to 0 forces the interstitial flag to true; any
                                    // other value stores the roll result.
                                    if (adFlagJson.getInt(0) == 0) {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.interstitial(), true).apply();
                                    } else {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.interstitial(), inadInt).apply();
                                    }
                                    // Entry 1 works the same way for the banner flag and reuses
                                    // the same roll, so when both entries are non-zero the two
                                    // flags always get the same value.
                                    if (adFlagJson.getInt(1) == 0) {
                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.banner(), true).apply();
                                    } else {

                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.banner(), inadInt).apply();
                                    }

                                    // These three values are copied as they arrive, without
                                    // decryptValue.
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.redirect_key(), news.getString(CipherClient.redir_key())).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.trialcallcount(), news.getInt(CipherClient.free_key())).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.counter(), news.getInt(CipherClient.counter())).apply();

                                    // The three strings in this nested object are also stored
                                    // without decryption.
                                    JSONObject idsJson = news.getJSONObject(CipherClient.getids());
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.int_key(), idsJson.getString(CipherClient.getinterstitial())).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.banner_key(), idsJson.getString(CipherClient.getbanner())).apply();
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.app_open_key(), idsJson.getString(CipherClient.getappopen())).apply();

                                }
                            }
                        } catch (Exception e) {
                            // Any JSON, decryption or random-bound failure lands here; the trace
                            // is printed and the remaining items are not processed.
                            e.printStackTrace();
                        }

                    }
                },
                // Supply an error listener to take some action upon an error.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        try {
                            // Overwrites the shared field, so anything that reads adConfigUrl
                            // after this point sees the fallback address.
                            adConfigUrl = Decryptor.decrypt(CipherClient.adtypeold());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Same method, body and header as the first request; only the address
                        // differs.
                        JsonArrayRequest ads_req = new JsonArrayRequest(Request.Method.GET, adConfigUrl, (JSONArray) null,

                                // Supply a listener to take some action upon a successful response.
                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray response) {

                                        try {
                                            // Parsing mirrors the primary success listener step
                                            // for step, including the random picks, the shared
                                            // roll and the stop-on-first-exception behaviour.
                                            for (int i = 0; i < response.length(); i++) {

                                                JSONObject item = response.getJSONObject(i);
                                                if (!item.get("value").toString().equals("")) {
                                                    JSONObject news = new JSONObject(Decryptor.decrypt(item.get("value").toString()));
                                                    // Kept identical to the primary listener; a change
                                                    // to the payload format has to be made in both
                                                    // places.
                                                    if (String.valueOf(news.getInt(CipherClient.flag_which())).equals("1")) {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), true).apply();
                                                    } else {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.callty(), false).apply();
                                                    }
                                                    JSONArray liveTalkArr = news.getJSONArray(CipherClient.info_chat());
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.livetalk(), Decryptor.decryptValue(liveTalkArr.getString(new Random().nextInt(liveTalkArr.length())))).apply();

                                                    JSONArray rtcArr = news.getJSONArray(CipherClient.info_rtc());
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), Decryptor.decryptValue(rtcArr.getString(new Random().nextInt(rtcArr.length())))).apply();

                                                    JSONObject quickBloc = news.getJSONObject(CipherClient.info_qb());
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_appid(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_app_id_key()))).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_auth_key(),
                                                            Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_authorization_key_key()))).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_auth_secret(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_authorization_secret_key()))).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_acck(), Decryptor.decryptValue(quickBloc.getString(CipherClient.qu_account_key_key()))).apply();

                                                    JSONArray upd_info = news.getJSONArray(CipherClient.up_info());
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), upd_info.getInt(0)).apply();
                                                    if (upd_info.getInt(1) == 1) {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                                                    } else {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();
                                                    }
                                                    if (upd_info.getInt(2) == 1) {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                                                    } else {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();
                                                    }

                                                    JSONArray adFlagJson = news.getJSONArray(CipherClient.adflag());

                                                    boolean inadInt = false;
                                                    // Same single roll as in the primary listener,
                                                    // shared by the interstitial and banner flags.
                                                    if (new Random().nextInt(adFlagJson.getInt(2)) == 0) {
                                                        inadInt = false;
                                                    } else {
                                                        inadInt = true;
                                                    }
                                                    if (adFlagJson.getInt(0) == 0) {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.interstitial(), true).apply();
                                                    } else {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.interstitial(), inadInt).apply();
                                                    }
                                                    if (adFlagJson.getInt(1) == 0) {
                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.banner(), true).apply();
                                                    } else {

                                                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.banner(), inadInt).apply();
                                                    }

                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.redirect_key(), news.getString(CipherClient.redir_key())).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.trialcallcount(), news.getInt(CipherClient.free_key())).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.counter(), news.getInt(CipherClient.counter())).apply();

                                                    JSONObject idsJson = news.getJSONObject(CipherClient.getids());
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.int_key(), idsJson.getString(CipherClient.getinterstitial())).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.banner_key(), idsJson.getString(CipherClient.getbanner())).apply();
                                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.app_open_key(), idsJson.getString(CipherClient.getappopen())).apply();

                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure here ends the fallback attempt; there is
                                            // no further retry.
                                            e.printStackTrace();
                                        }

                                    }
                                },
                                // Supply an error listener to take some action upon an error.
                                new Response.ErrorListener() {
                                    // Empty, so when both addresses fail, every stored preference
                                    // keeps its earlier value.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                }) {
                            // request headers
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                // A fresh map per call carrying one "key" header, with the same
                                // value as the primary request.
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("key", CipherClient.app_name());
                                return headers;
                            }

                        };

                        // queue the request
                        TransferThreadPool.getInstance(MainIntroActivity.this).addToRequestQueue(ads_req);

                    }
                }) {
            // request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends a single "key" header whose value comes from CipherClient.app_name().
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("key", CipherClient.app_name());
                return headers;
            }

        };

        // queue the request
        TransferThreadPool.getInstance(this).addToRequestQueue(ads_req);

        // Display metrics of the default display give the width used to size the adaptive banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width in dp is widthPixels divided by density: for example 1080 pixels at density 2.75
        // gives 392.7, cast down to 392.
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainIntroActivity.this, (int) (adWidthPixels / density));
        // The anchored adaptive banner height for that width, in pixels, is stored so other
        // screens can read it from preferences.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.banner_height(), adSize.getHeightInPixels(MainIntroActivity.this)).apply();

        // Reads adConfigUrl when constructed, so it uses whatever the field holds at this moment,
        // not a fallback address set later by the first request's error path.
        JsonArrayRequest text_l = new JsonArrayRequest(Request.Method.GET, adConfigUrl, (JSONArray) null,
                // Supply a listener to take some action upon a successful response.
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject item = response.getJSONObject(i);
                                // Items with an empty "value" are skipped, as in the config reply;
                                // each usable item replaces the stored set written by the one
                                // before.
                                if (!item.get("value").toString().equals("")) {
                                    JSONObject news = new JSONObject(Decryptor.decrypt(item.get("value").toString()));
                                    // The list is read from the decrypted object under the same
                                    // name that is later used as the preference key.
                                    JSONArray texlist = news.getJSONArray(CipherClient.text_list());

                                    ArrayList<String> textList = new ArrayList<>();
                                    int i2 = 0;
                                    // Copies entries by index until the list is as long as the
                                    // array; the index check stops the loop once every entry has
                                    // been read, and an empty array writes an empty set.
                                    while (textList.size() != texlist.length()) {
                                        if (i2 == texlist.length()) {
                                            break;
                                        }
                                        textList.add(texlist.getString(i2));
                                        i2++;
                                    }

                                    SharedPreferences.Editor sEdit = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
                                    // Turning the list into a HashSet drops duplicate strings and
                                    // any order, so readers of this preference get unique entries
                                    // in no fixed order.
                                    Set<String> set = new HashSet<String>(textList);
                                    sEdit.putStringSet(CipherClient.text_list(), set);
                                    sEdit.apply();

                                }
                            }
                        } catch (Exception e) {
                            // A failure in any item stops processing of the rest; sets already
                            // applied from earlier items remain.
                            e.printStackTrace();
                        }

                    }
                },
                // Supply an error listener to take some action upon an error.
                new Response.ErrorListener() {
                    // Empty, so if this request fails the previously stored text set stays as it
                    // was, with no fallback address.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            // request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Unlike the config requests, the "key" header here carries the text_list name.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("key", CipherClient.text_list());
                return headers;
            }

        };

        // queue the request
        TransferThreadPool.getInstance(this).addToRequestQueue(text_l);

    }

    /**
     * Clears the static reference only if it still points at this instance, so a newer instance
     * created before this one is destroyed keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the IronSource SDK this activity is paused; onResume sends the matching call.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the pause call above, so the SDK sees this activity as active again.
        IronSource.onResume(this);
    }

}
