/*
 * Shows one conversation with a matched stranger, identified by the uuid, name, country and gender
 * passed in the launching intent, and lets the user send, clear and report messages. Messages live
 * in a per-peer SQLite table that loadMessages reads into MessageAdapter for the ListView. Sending
 * writes the row locally, updates the peer's row in the "users" table and publishes a JSON payload
 * through MQTT_Messages_Service. ChatRefreshReceiver reloads the list when a broadcast names this
 * peer. Leaving the screen goes through onBackPressed, which counts exits and may show an
 * IronSource or AdMob interstitial before finishing.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdLoader;
import app.chat.core.common.connection.ChatConnectionManager;
import app.strangers.chat.core.data.ChatDatabaseHelper;
import app.strangers.chat.core.data.ChatMessage;
import app.strangers.chat.core.data.MessageStore;
import app.strangers.chat.core.data.ScrollToBottom;
import app.strangers.chat.core.ui.ReportDialog;
import app.strangers.chat.core.ui.ReportIssue0Listener;
import app.strangers.chat.core.ui.ReportIssue1Listener;
import app.strangers.chat.core.ui.ReportIssue2Listener;
import app.strangers.chat.core.ui.ReportListener;

import app.support.AppHelpers;
import app.support.MiscHelpers;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import com.vanniktech.emoji.EmojiPopup;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;
import org.json.JSONObject;

public class ChattingActivity extends AppCompatActivity implements InterstitialListener {
    public ImageView say,emoji;
    public EditText editText;
    public ImageView topback,profile,deletechat,report;
    /**
     * Peer identity copied from the intent extras in onCreate; all stay null when the intent has
     * no extras, and later code passes them on to table names, SQL arguments and request headers
     * as they are.
     */
    public String uuid,nm,ctr,gndr;
    public TextView username , countryname;
    public ChatRefreshReceiver chatRefreshReceiver;
    public ListView chatListview;
    public ScrollView emptylistview;
    public LinearLayout whenuserinfo;
    /**
     * Created on the first loadMessages call and reused afterwards, so later reloads only swap its
     * list.
     */
    public MessageAdapter com_adapter;
    public EmojiPopup emojiPopup;
    public LinearLayout layout_root;
    public ReportDialog.ReportDialogBuilder reportDialogBuilder;
    /**
     * Set only in the IronSource branch of onBackPressed; onPause and onDestroy stop it if it is
     * still running.
     */
    public InterstitialAdLoader.AdTimer adTimer;
    public Handler handler;
    /**
     * Delayed task that shows the IronSource ad; kept in a field so onPause and onDestroy can
     * cancel it before it fires.
     */
    public Runnable adRunnable;
    /**
     * Read from preferences in onCreate; true routes interstitials through IronSource, with AdMob
     * as the fallback, and false uses only AdMob.
     */
    public boolean show_ads = false;
    public InterstitialAd mInterstitialAd;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainchatactivity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uuid = extras.getString("uuid");
            nm = extras.getString("nm");
            ctr = extras.getString("ctr");
            gndr = extras.getString("gndr");
        }

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The preference key comes from CipherClient and defaults to false, so without a stored
        // value only the AdMob path is used.
        show_ads = sharedPreferences.getBoolean(CipherClient.interstitial(), false);

        countryFlag = (ImageView) findViewById(R.id.country);
        countryname = (TextView) findViewById(R.id.cname);
        emoji = (ImageView) findViewById(R.id.emojiopen);
        editText = (EditText) findViewById(R.id.myEditText);
        say = (ImageView) findViewById(R.id.sendtext);
        chatListview = (ListView) findViewById(R.id.chatListview);
        emptylistview = (ScrollView) findViewById(R.id.whenchatempty);
        username = (TextView) findViewById(R.id.username);
        profile = (ImageView) findViewById(R.id.profile);
        deletechat = (ImageView) findViewById(R.id.delete);
        report = (ImageView) findViewById(R.id.report_user);
        topback = (ImageView) findViewById(R.id.backnav);
        whenuserinfo = (LinearLayout) findViewById(R.id.infoudser);
        layout_root = (LinearLayout) findViewById(R.id.layout_root);
        emojiPopup = EmojiPopup.Builder.fromRootView(layout_root).build(editText);


        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from preferences, falling back to the ads_intid string resource
        // when no value is stored.
        mInterstitialAd.setAdUnitId(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.int_key(), getResources().getString(R.string.ads_intid)));

        // Only one network is loaded up front; the IronSource listener is this activity, whose
        // onInterstitialAdLoadFailed loads the AdMob ad as a fallback.
        if (show_ads) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        } else {
            MiscHelpers.loadInterstitial(mInterstitialAd);
        }

        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the emoji popup open, or closes it if it is already showing.
                if (!emojiPopup.isShowing()) {
                    emojiPopup.toggle();
                } else {
                    emojiPopup.dismiss();
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // On a touch down while the emoji popup is open, the popup is closed and the soft
                // keyboard is asked for, and returning true consumes the touch; in every other
                // case the touch passes on to the EditText as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(emojiPopup.isShowing()){
                        emojiPopup.dismiss();
                        editText.requestFocus();
                        editText.setFocusableInTouchMode(true);
                        InputMethodManager keyboard=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        topback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChattingActivity.this, MatchedUserDetails.class);
                intent.putExtra("uuid", uuid);
                intent.putExtra("nm", nm);
                intent.putExtra("ctr", ctr);
                intent.putExtra("gndr", gndr);
                startActivity(intent);
            }
        });

        whenuserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name and country area behaves the same as tapping the profile icon.
                profile.performClick();
            }
        });

        deletechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ChattingActivity.this)
                        .setMessage("Do you Want to clear Chat with " + nm + " ?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Only the rows are deleted; the table itself stays so later sends
                                // and reloads can still use it, and loadMessages then shows the
                                // empty-chat view.
                                String tablename = MiscHelpers.tableName("user", uuid);

                                // Delete all rows of this chat's table
                                ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(getApplicationContext());
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                db.delete(tablename, null, null);
                                db.close();
                                dbHelper.close(); // Closing database connection

                                loadMessages();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialogBuilder = new ReportDialog.ReportDialogBuilder(ChattingActivity.this);
                reportDialogBuilder.cancelable = true;
                // room_id comes from whichever issue row the user taps; 4, 5 and 6 map to report
                // types and any other value falls back to Chat_Inappropriate.
                reportDialogBuilder.reportListener = new ReportListener() {
                    @Override
                    public void onReport(final int room_id) {
                        try {
                            SharedPreferences sharedPreferences = ChattingActivity.this.getSharedPreferences(ChattingActivity.this.getPackageName(), MODE_PRIVATE);
                            // The base address is read from preferences with a CipherClient
                            // default and passed through UrlBuilder before the CipherClient path
                            // is appended.
                            String URL = UrlBuilder.build(sharedPreferences.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2();

                            JsonObjectRequest r = new JsonObjectRequest(Request.Method.GET, URL, (JSONObject) null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // The activity has already called finish() by the time a
                                    // response arrives, so the toast uses the application instance
                                    // instead of this activity.
                                    Toast.makeText(MainApplication.instance, "User Reported & Deleted Successfully", Toast.LENGTH_SHORT).show();
                                }
                            }, new Response.ErrorListener() {
                                // Failures are ignored; the local block and cleanup below run
                                // whether or not the request succeeds.
                                @Override
                                public void onErrorResponse(VolleyError u) {
                                }
                            }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    // The reported peer and the report category go in request
                                    // headers, not in the GET URL or a body.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("uuid", uuid);

                                    switch (room_id) {
                                        case 4:
                                            map.put("type", "Chat_Inappropriate");
                                            break;
                                        case 5:
                                            map.put("type", "Chat_Sexual_Content");
                                            break;
                                        case 6:
                                            map.put("type", "Chat_HarrasNRepulsive");
                                            break;
                                        default:
                                            map.put("type", "Chat_Inappropriate");
                                            break;
                                    }
                                    return map;
                                }
                            };

                            // The request is only queued here; the local cleanup below runs right
                            // away without waiting for the server.
                            TransferThreadPool.getInstance(ChattingActivity.this).addToRequestQueue(r);

                            AppHelpers.block(ChattingActivity.this, uuid,false);

                            //clearUserDetails
                            ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(ChattingActivity.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            // Removes the peer's row from the users table by its fuuid column.
                            db.delete("users", "fuuid = ?", new String[]{uuid});
                            db.close();
                            dbHelper.close();

                            // Drop this chat's message table
                            String tablename = "user" + uuid;
                            ChatDatabaseHelper tabledbHelper = new ChatDatabaseHelper(ChattingActivity.this);
                            SQLiteDatabase tableDb = tabledbHelper.getWritableDatabase();
                            // Double quotes inside the name are doubled so the whole string stays
                            // one quoted SQL identifier; IF EXISTS keeps the statement from
                            // failing when the table is already gone.
                            String DELETE_TABLE = "DROP TABLE IF EXISTS \"" + tablename.replace("\"", "\"\"") + "\"";
                            tableDb.execSQL(DELETE_TABLE);
                            tableDb.close();
                            tabledbHelper.close(); // Closing database connection

                            // Closes the chat after the peer's data is removed; any exception in
                            // the steps above skips the rest of the cleanup and this finish().
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                ReportDialog.ReportDialogBuilder builder = reportDialogBuilder;
                // The dialog is stored in the static ReportDialog.dialog field, so only one report
                // dialog instance is referenced at a time.
                ReportDialog.dialog = new Dialog(builder.context);
                ReportDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ReportDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ReportDialog.dialog.setCancelable(builder.cancelable);
                ReportDialog.dialog.setContentView(R.layout.report_messages);
                RelativeLayout issue0 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_0);
                RelativeLayout issue1 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_1);
                RelativeLayout issue2 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_2);
                // Issue rows get click listeners only when a report listener is set, which the
                // code above always does.
                if (builder.reportListener != null) {
                    issue0.setOnClickListener(new ReportIssue0Listener(builder));
                    issue1.setOnClickListener(new ReportIssue1Listener(builder));
                    issue2.setOnClickListener(new ReportIssue2Listener(builder));
                }
                ReportDialog.dialog.show();
                new ReportDialog(builder, null);
            }
        });

        String gender;
        // Any value other than "1", including null or empty, is treated as "2", so the profile
        // icon falls back to the gender_f drawable.
        if (!TextUtils.isEmpty(gndr) && gndr.equalsIgnoreCase("1"))
            gender = "1";
        else
            gender = "2";

        if (gender.equalsIgnoreCase("1"))
            profile.setImageResource(R.drawable.gender_m_svgpadding);
        else
            profile.setImageResource(R.drawable.gender_f_svgpadding);


        username.setText(nm);

        say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is trimmed, so input made only of spaces counts as empty and nothing is
                // sent.
                final String mymessage = editText.getText().toString().trim();
                if (TextUtils.isEmpty(mymessage)) {
                    AppHelpers.toast(ChattingActivity.this, "Enter message.", Toast.LENGTH_LONG);
                    return;
                }

                // With no network the tap does nothing else and the typed text stays in the field.
                if (!AppHelpers.isNetworkAvailable(ChattingActivity.this))
                    return;

                // The message is stored and published only while the static MQTT client exists and
                // reports itself connected; otherwise the else branch asks the connection manager
                // to reconnect.
                if(MQTT_Messages_Service.client!=null&&MQTT_Messages_Service.client.isConnected()){
                    String tablename = MiscHelpers.tableName("user", uuid);

                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(ChattingActivity.this);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The same millisecond timestamp is used for the message row and the users
                    // row, so both show the same send time.
                    String mytime = "" + System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    // Type "1" marks the row as sent by this user, which MessageAdapter draws in
                    // the sent bubble; isread is 1 because the user's own messages need no unread
                    // count.
                    values.put("type", "1");
                    values.put("message", mymessage);
                    values.put("time", mytime);
                    values.put("isread", 1);
                    db.insert(tablename, null, values);
                    db.close();
                    dbHelper.close();

                    Context context1 = getApplicationContext();
                    ChatDatabaseHelper chatDatabaseHelper = new ChatDatabaseHelper(context1);
                    SQLiteDatabase sqLiteDatabase = chatDatabaseHelper.getWritableDatabase();

                    ContentValues cv = new ContentValues();
                    cv.put("message", mymessage);
                    cv.put("time", mytime);
                    String selection = "fuuid = ?";
                    String[] selectionArgs = {uuid};
                    // Stores the latest message and time on the peer's users row, matched by
                    // fuuid.
                    sqLiteDatabase.update("users", cv, selection, selectionArgs);

                    sqLiteDatabase.close();
                    chatDatabaseHelper.close();

                    // The field is cleared only after the local writes, and only in the connected
                    // branch, so a failed connection leaves the text ready to resend.
                    editText.setText("");

                    // Publish the message to the peer's topic
                    JSONObject payload = new JSONObject();
                    try {
                        // Payload keys: "c" set to "ch", "ms" holding the text, and "uuid" holding
                        // this user's own id from ChatConnectionManager, not the peer's.
                        payload.put("c", "ch");
                        payload.put("ms", mymessage);
                        payload.put("uuid", ChatConnectionManager.uuid);
                        String payloadText = payload.toString();
                        // The peer's uuid is the first argument; the row is already saved, so a
                        // failure here still leaves the message on screen after loadMessages.
                        MQTT_Messages_Service.publish(uuid, payloadText, 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadMessages();
                } else{
                    Toast.makeText(ChattingActivity.this, "You are not connected to our server. Try again.", Toast.LENGTH_SHORT).show();
                    try {
                        // connect(true) is called on the shared connection; the unsent text stays
                        // in the field for a retry.
                        ChatConnectionManager.connection.connect(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        chatRefreshReceiver = new ChatRefreshReceiver();
        // Registered here and unregistered in onDestroy, so the list can refresh for the whole
        // life of the activity, even while paused.
        registerReceiver(chatRefreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));


        loadMessages();
        // Run after the first load so anything that arrived while this chat was closed is marked
        // read once it is on screen.
        markMessagesRead();

        if (!TextUtils.isEmpty(ctr)) {
            // The loop has no break, so if more than one entry matches the code, the last match
            // sets the name and flag.
            for (d.m.a.a_2 country : d.m.a.a_2.getAllCountries()) {
                if (ctr.equalsIgnoreCase(country.code)) {
                    countryname.setText(country.name);
                    countryFlag.setImageResource(country.flag);
                }
            }
        }
    }
    public ImageView countryFlag;

    @Override
    public void onPause() {
        super.onPause();

        // IronSource is told about the pause and resume along with the activity's own lifecycle
        // calls.
        IronSource.onPause(this);

        // Cancelling here means that leaving the screen during the 2250 ms wait stops the
        // IronSource ad from being shown.
        if (handler != null&&adRunnable!=null) {
            handler.removeCallbacks(adRunnable);
        }

        if (adTimer != null)
            adTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        IronSource.onResume(this);
    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // If IronSource cannot load an ad, an AdMob interstitial is loaded so the fallback branch
        // in onBackPressed can use it.
        MiscHelpers.loadInterstitial(mInterstitialAd);
    }

    @Override
    public void i() {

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

    @Override
    public void onBackPressed() {
        if (show_ads) {

            // launchCount lives in MainApplication, so the count carries over across chat screens.
            // With a stored limit of 3, the first two exits only finish, the third shows an ad if
            // one is loaded and resets the count to 0; the default limit of 1 allows an ad on
            // every exit.
            MainApplication.launchCount = MainApplication.launchCount + 1;

            int admob_show_limit = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1);

            // ironsource
            if (MainApplication.launchCount >= admob_show_limit && IronSource.isInterstitialReady()) {
                // Non-cancelable AdTimer shown during the 2250 ms delay before the ad appears.
                adTimer = new InterstitialAdLoader.AdTimer(this);
                adTimer.cancelable = false;
                adTimer.start();
                handler = new Handler();
                adRunnable = new Runnable() {
                    public void run() {
                        if (adTimer != null)
                            adTimer.stop();

                        // The count is reset as soon as the ad is shown, even if it is later
                        // closed or fails.
                        IronSource.showInterstitial();
                        MainApplication.launchCount = 0;
                        // The listener is replaced after showShowInterstitial is called, and the
                        // new one finishes the activity when the ad is closed; no finish() is
                        // called on this path otherwise.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdClosed() {
                                finish();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void i() {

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
                handler.postDelayed(adRunnable, 2250);
            } else {

                // admob
                if (MainApplication.launchCount >= admob_show_limit && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    MainApplication.launchCount = 0;
                }
                // finish() runs whether or not an ad was shown, so the chat closes under the
                // interstitial.
                finish();

            }

        } else {
            // Same counting and AdMob check as the fallback above, used when show_ads is false.
            MainApplication.launchCount = MainApplication.launchCount + 1;
            int admob_show_limit = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.counter(), 1);
            if (MainApplication.launchCount >= admob_show_limit && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                MainApplication.launchCount = 0;
            }
            finish();
        }
    }

    public class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast refreshes this screen only when its "uuid" extra matches this peer,
            // compared ignoring case; broadcasts for other chats or without extras are ignored.
            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    if (extras.containsKey("uuid")) {
                        String mmuuid = extras.getString("uuid");
                        String mmessage = extras.getString("ms");
                        if (mmuuid.equalsIgnoreCase(uuid)) {
                            // Reload before marking read so the new message is on screen before
                            // its row is marked read.
                            loadMessages();
                            markMessagesRead();
                        }

                    }
                }
            }
        }
    }

    public void loadMessages() {
        try {
            // A new MessageStore is opened for each load and closed after the adapter has the
            // list.
            MessageStore store = new MessageStore(this, uuid);
            List<ChatMessage> messages = store.readMessages();
            // The adapter is created once; later loads swap its list and notify it so the ListView
            // keeps the same adapter.
            if (com_adapter == null) {
                com_adapter = new MessageAdapter(this, messages);
                chatListview.setAdapter(com_adapter);
            } else {
                com_adapter.messages = messages;
                com_adapter.notifyDataSetChanged();
            }
            store.close();
            // Posted so the scroll runs after the ListView has laid out the new rows.
            chatListview.post(new ScrollToBottom(this));
            // With zero messages the placeholder ScrollView is shown in place of the list; any
            // exception leaves the visibility as it was.
            if (messages.size() == 0) {
                emptylistview.setVisibility(View.VISIBLE);
                chatListview.setVisibility(View.GONE);
            } else {
                emptylistview.setVisibility(View.GONE);
                chatListview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markMessagesRead() {
        Context context = getApplicationContext();
        String tablename = MiscHelpers.tableName("user", uuid);
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every row not already "1" is set to "1", so reruns only touch messages that are still
        // unread.
        values.put("isread", "1");
        String WHERE = "isread != ?";
        String[] WHEREARGS = new String[]{"1"};
        db.update(tablename, values, WHERE, WHEREARGS);
        db.close();
        dbHelper.close();
    }

    public class MessageAdapter extends BaseAdapter {

        /**
         * Replaced directly by loadMessages on each reload; the adapter relies on
         * notifyDataSetChanged being called after each swap.
         */
        public List<ChatMessage> messages = new ArrayList<ChatMessage>();
        public Context context;

        public MessageAdapter(Context context, List<ChatMessage> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since messages have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are recycled: a new row is inflated only when none is offered, and its child
            // views are cached in a ViewHolder tag so later rows skip findViewById.
            if (convertView == null) {
                // This a new view we inflate the new layout
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.messages_dg, null);
                // Now we can fill the layout with the right values
                holder.sentLayout = (LinearLayout) convertView.findViewById(R.id.sentLayout);
                holder.receivedLayout = (LinearLayout) convertView.findViewById(R.id.receivedLayout);
                holder.sentBody = (TextView) convertView.findViewById(R.id.message_body);
                holder.sentTime = (TextView) convertView.findViewById(R.id.time1);
                holder.receivedBody = (TextView) convertView.findViewById(R.id.message_their);
                holder.receivedTime = (TextView) convertView.findViewById(R.id.time2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatMessage message = messages.get(position);
            // Type "1" is a sent message; any other type is shown as received. Both branches set
            // both layouts' visibility, because a recycled row keeps whichever layout it showed
            // last.
            if (message.type.equalsIgnoreCase("1")) {
                holder.sentLayout.setVisibility(View.VISIBLE);
                holder.receivedLayout.setVisibility(View.GONE);
                holder.sentBody.setText(message.text);
                // The stored time string is passed to AppHelpers.messageTime for display.
                holder.sentTime.setText(AppHelpers.messageTime(message.time));
            } else {
                holder.sentLayout.setVisibility(View.GONE);
                holder.receivedLayout.setVisibility(View.VISIBLE);
                holder.receivedBody.setText(message.text);
                holder.receivedTime.setText(AppHelpers.messageTime(message.time));
            }
            return convertView;
        }
    }

    /**
     * Holds the child views looked up once per inflated row.
     */
    public class ViewHolder {
        public LinearLayout sentLayout, receivedLayout;
        public TextView sentBody, sentTime, receivedBody, receivedTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; a pending ad task and timer are also
        // cancelled so nothing runs after the activity is gone.
        unregisterReceiver(chatRefreshReceiver);

        if (handler != null&&adRunnable!=null) {
            handler.removeCallbacks(adRunnable);
        }

        if (adTimer != null)
            adTimer.stop();
    }
}
