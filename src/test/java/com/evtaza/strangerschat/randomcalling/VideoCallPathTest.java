/*
 * These Robolectric tests drive the app's video-call path from the age screen through the name
 * screen, the login service and the search screen to the call screen, asserting on prefs,
 * singletons, dialogs and recorded activity or service starts. Real I/O goes to a live HTTP
 * backend through get and to a local MQTT broker through listenAs, where the test plays the other
 * user on topic "calls/<id>" with JSON signals. Robolectric only records service and activity
 * starts, so tests build each recorded intent themselves in the order the app would run it. Static
 * singletons are cleared by resetStatics before and after every test, and ResultShadow lets a
 * pending result reach onActivityResult.
 */
package com.evtaza.strangerschat.randomcalling;

import app.support.AppHelpers;
import com.quickblox.chat.QBChatService;
import com.quickblox.videochat.webrtc.QBRTCClient;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;
import com.evtaza.strangerschat.randomcalling.activities.LiveVideoCallActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCalluserage;
import com.evtaza.strangerschat.randomcalling.activities.RVCallusername;
import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;
import com.evtaza.strangerschat.randomcalling.appservices.gcm.GcmPushListenerService;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import com.evtaza.strangerschat.randomcalling.view.LoginActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import com.android.volley.VolleyError;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import net.idik.lib.cipher.so.CipherClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.base.SearchErrorListener;
import app.base.SearchResponseListener;
import app.support.CallNotifier;
import app.support.KeepAliveManager;
import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

/** The video path through the call service, from the age screen to the call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoCallPathTest.ResultShadow.class)
public class VideoCallPathTest {

    /** Android's part of createPendingResult: sending the PendingIntent reaches onActivityResult. */
    @Implements(Activity.class)
    public static class ResultShadow extends ShadowActivity {
        /**
         * Builds a broadcast action from the request code and the activity's identity hash, so
         * separate activities and request codes get separate receivers; for example request code 7
         * on an activity hashing to 12345 gives "result.7.12345".
         */
        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            String action = "result." + requestCode + "." + System.identityHashCode(realActivity);
            realActivity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // getResultCode is the code handed to PendingIntent.send, and intent carries
                    // any extras filled in by the sender, so both arrive in onActivityResult as a
                    // real result would.
                    callOnActivityResult(requestCode, getResultCode(), intent);
                }
            }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            // FLAG_MUTABLE lets the sender fill extras into the intent, and setPackage keeps the
            // broadcast inside the app's package, matching the receiver registered as not
            // exported.
            return PendingIntent.getBroadcast(realActivity, requestCode,
                    new Intent(action).setPackage(realActivity.getPackageName()), PendingIntent.FLAG_MUTABLE);
        }
    }

    /**
     * The application Robolectric creates for each test; all recorded starts and system services
     * are read from it.
     */
    Application app;
    /**
     * The prefs file named after the package, the same one whose keys ("callty", "ageofuser",
     * "interstitial", "counter") the screens read and write.
     */
    SharedPreferences prefs;
    /**
     * Supplies random device ids and other-user ids so runs against the shared backend and queue
     * do not collide.
     */
    Random random = new Random();
    /**
     * Set by listenAs to the client playing the other user, and forcibly disconnected in
     * resetStatics.
     */
    MqttClient broker;

    /**
     * resetStatics runs here as well as after each test, so every test starts from cleared
     * singletons whatever ran earlier in the same JVM.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        resetStatics();
        // A fresh random ANDROID_ID per test gives each test its own device identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(random.nextLong()));
        // With "callty" true the age screen continues to the name screen; the first test shows
        // false leads to LoginActivity instead.
        prefs.edit().putBoolean("callty", true).commit();
    }

    /**
     * destroy is reached through getInstance, so it must run before the instance field is set to
     * null; the remaining lines clear every singleton and ad flag the tests read or set.
     */
    @After
    public void resetStatics() throws Exception {
        if (broker != null) broker.disconnectForcibly();
        QBChatService.getInstance().destroy();
        SharedPrefsHelper.instance = null;
        CallNotifier.instance = null;
        CallNotifier.currentCall = null;
        QBRTCClient.instance = null;
        QBChatService.instance = null;
        KeepAliveManager.instance = null;
        AppHelpers.videoSearchScreen = null;
        MainApplication.launchCount = 0;
        IronSource.interstitialReady = false;
        InterstitialAd.loaded = false;
    }

    /**
     * Nothing is stored yet, so the picker starts at 22; after saving 30 the rebuilt screen shows
     * 30.
     */
    @Test
    public void ageScreenShowsStoredAgeAndOpensTheNameScreen() {
        RVCalluserage age = Robolectric.buildActivity(RVCalluserage.class, new Intent(app, RVCalluserage.class)).setup().get();
        assertEquals(22, age.agePicker.getValue());
        // numberpicker_input is the framework's id for NumberPicker's text field, looked up by
        // name because it is not public in android.R.
        EditText shown = age.agePicker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        assertEquals("fonts_bold.ttf", shadowOf(shown.getTypeface()).getFontDescription().getFamilyName());
        age.agePicker.setValue(30);
        age.findViewById(R.id.nextfromage).performClick();
        assertEquals(30, prefs.getInt("ageofuser", 0));
        assertEquals(RVCallusername.class.getName(), nextActivity().getComponent().getClassName());

        prefs.edit().putBoolean("callty", false).commit();
        age = Robolectric.buildActivity(RVCalluserage.class, new Intent(app, RVCalluserage.class)).setup().get();
        assertEquals(30, age.agePicker.getValue());
        age.findViewById(R.id.nextfromage).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Covers both ad branches: with the IronSource flag a wait dialog holds the next screen back
     * until the ad shows, and without it the next screen starts at once and the AdMob ad is used.
     */
    @Test
    public void ageScreenAdGating() {
        // IronSource flag on and an ad ready: the "loading ad" wait, then the ad, then the next screen.
        prefs.edit().putBoolean("interstitial", true).putInt("counter", 1).commit();
        IronSource.interstitialReady = true;
        RVCalluserage age = Robolectric.buildActivity(RVCalluserage.class).setup().get();
        age.findViewById(R.id.nextfromage).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advancing the main looper clock by 2250 ms runs the delayed steps, after which the
        // dialog must be closed, the IronSource ad consumed and the name screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2250));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(IronSource.interstitialReady);
        assertEquals(RVCallusername.class.getName(), nextActivity().getComponent().getClassName());
        // The age was never changed here, so the default 22 is what gets saved.
        assertEquals(22, prefs.getInt("ageofuser", 0));
        // Flag off: the next screen at once, and the AdMob ad when the count is reached.
        prefs.edit().putBoolean("interstitial", false).commit();
        InterstitialAd.loaded = true;
        age = Robolectric.buildActivity(RVCalluserage.class).setup().get();
        age.findViewById(R.id.nextfromage).performClick();
        assertEquals(RVCallusername.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(InterstitialAd.loaded);
        // After the AdMob ad is shown, launchCount must end at 0.
        assertEquals(0, MainApplication.launchCount);
    }

    /**
     * Runs the whole sign-up, then checks the stored user, the action bar texts and the service's
     * login, call listener and keep-alive alarm.
     */
    @Test
    public void signUpLogsInAndOpensTheSearchScreen() throws Exception {
        FindMatchforVideoChat search = signUp("Bob").get();
        SharedPrefsHelper stored = SharedPrefsHelper.getInstance();
        assertTrue(stored.getQbUser().getId() > 0);
        String fullName = stored.getQbUser().getFullName();
        assertTrue(fullName.startsWith("UserName"));
        assertEquals("VideoChatRoom", search.getActionBar().getTitle());
        assertEquals(app.getString(R.string.subtitle_text_logged_in_as, fullName), search.getActionBar().getSubtitle());
        assertEquals("Bob", search.partnerUsername);
        // The service logged in, listens for calls and pings every minute.
        assertTrue(QBChatService.getInstance().isLoggedIn());
        assertTrue(QBRTCClient.getInstance(app).callbacks.contains(CallNotifier.instance));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm ping = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(KeepAliveManager.pingIntervalMillis, ping.getIntervalMs());
        // Robolectric's AlarmManager only records alarms, so the ping is fired by sending its
        // PendingIntent by hand; idle then runs the resulting work on the main looper.
        ping.operation.send();
        idle();
        assertNotNull(QBChatService.getInstance().pingManager);
    }

    /**
     * Three failures in order: an empty name, no active network, and a login the service rejects;
     * each must show its own dialog text.
     */
    @Test
    public void signUpErrors() throws Exception {
        RVCallusername screen = Robolectric.buildActivity(RVCallusername.class).setup().get();
        screen.findViewById(R.id.nextfromlogin).performClick();
        assertTrue(dialogText().contains("Username Requires"));
        screen.userNameField.setText("Bob");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online network can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.nextfromlogin).performClick();
        assertTrue(dialogText().contains("Internet Requires!"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // A login the SDK refuses (here: a user without id) is told to the user.
        screen.findViewById(R.id.nextfromlogin).performClick();
        idle();
        // The click recorded a service start; the user object in its extra is changed before the
        // service is built from that intent.
        Intent start = shadowOf(app).getNextStartedService();
        ((com.quickblox.users.model.QBUser) start.getSerializableExtra("qb_user")).id = null;
        Robolectric.buildService(LiveVideoCallService.class, start).create().startCommand(0, 1);
        idle();
        assertTrue(dialogText().contains("Something went wrong!"));
        assertFalse(screen.helper.dialog.isShowing());
        // The rejected login must close the progress dialog and start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchFindsTheQueuedUserAndCallsThem() throws Exception {
        // 1,000,000 plus a value below 1,000,000,000 gives ids from 1,000,000 to 1,000,999,999,
        // which still fit in an int for Integer.valueOf and parseInt.
        String otherId = String.valueOf(1000000 + random.nextInt(1000000000));
        // Subscribes before anything is sent, so the offer to the other user is not missed.
        BlockingQueue<JSONObject> toOther = listenAs(otherId);
        while (found(get("ocurlg", otherId, "Ann")) != null) ;
        // Per found, the loop above ends when the answer names no one, that is when the other user
        // itself has been queued, so Bob's search should then find Ann.
        ActivityController<FindMatchforVideoChat> search = signUp("Bob");
        search.get().searchButton.performClick();
        assertTrue(Loop.until(() -> CallNotifier.currentCall != null));
        assertEquals(Arrays.asList(Integer.valueOf(otherId)), CallNotifier.currentCall.description.opponents);
        Intent callIntent = nextActivity();
        assertEquals("Ann", callIntent.getStringExtra("partner_name"));
        ActivityController<LiveVideoCallActivity> screen = Robolectric.buildActivity(LiveVideoCallActivity.class, callIntent).setup();
        LiveVideoCallActivity call = screen.get();
        assertEquals("Ann", call.partnerView.getText().toString());
        assertEquals(app.getString(R.string.opponent_pending), call.statusView.getText().toString());
        // The call screen's hang-up button must be the one MainApplication's dialog helper holds.
        assertSame(call.hangupButton, MainApplication.instance.dialogHelper.hangupButton);
        // The call reaches the other user, whose answer connects the screen and whose hang-up
        // clears the held call and closes the screen.
        JSONObject offer = toOther.poll(10, TimeUnit.SECONDS);
        assertEquals("call", offer.getString("signal"));
        assertEquals((int) search.get().currentUser.getId(), offer.getInt("caller"));
        // put changes the offer object and returns it, so the answer repeats the offer's session
        // and caller with only "signal" replaced; caller is still read from the same object
        // afterwards.
        broker.publish("calls/" + offer.getInt("caller"), new MqttMessage(offer.put("signal", "answer").toString().getBytes()));
        assertTrue(Loop.until(() -> call.statusView.getText().toString().equals(app.getString(R.string.text_status_connected))));
        broker.publish("calls/" + offer.getInt("caller"), new MqttMessage(offer.put("signal", "hangup").toString().getBytes()));
        // The hang-up from the other side must clear the held call, finish the screen and show the
        // closed status.
        assertTrue(Loop.until(() -> CallNotifier.currentCall == null));
        assertTrue(call.isFinishing());
        assertEquals(app.getString(R.string.opponent_closed), call.statusView.getText().toString());
        screen.destroy();
        // After the screen is destroyed only CallNotifier is left among the RTC client's
        // callbacks.
        assertEquals(Arrays.asList(CallNotifier.instance), QBRTCClient.getInstance(app).callbacks);
    }

    /**
     * Bob waits in the queue while the test, as the other user, finds him and calls him; the call
     * is forwarded through the search screen before the call screen opens.
     */
    @Test
    public void queuedUserIsFoundAndGetsTheIncomingCall() throws Exception {
        ActivityController<FindMatchforVideoChat> search = signUp("Bob");
        FindMatchforVideoChat screen = search.get();
        drainQueue();
        screen.searchButton.performClick();
        // requestPending becomes true once the search request is out and Bob waits in the queue.
        assertTrue(Loop.until(() -> screen.requestPending));
        // The other user searches and gets this one, then calls, as its RTC client does.
        String otherId = String.valueOf(1000000 + random.nextInt(1000000000));
        BlockingQueue<JSONObject> toOther = listenAs(otherId);
        JSONObject me = found(get("ocurlg", otherId, "Ann"));
        assertEquals(String.valueOf(screen.currentUser.getId()), me.getString("uid"));
        assertEquals("Bob", me.getString("uname"));
        // The offer is built in the JSON form the call signals use: signal, session id, caller,
        // opponent list and conference type.
        JSONObject offer = new JSONObject().put("signal", "call").put("session", "s" + otherId).put("caller", Integer.parseInt(otherId))
                .put("opponents", new JSONArray().put(me.getInt("uid"))).put("type", "QB_CONFERENCE_TYPE_VIDEO");
        broker.publish("calls/" + me.getString("uid"), new MqttMessage(offer.toString().getBytes()));
        assertTrue(Loop.until(() -> CallNotifier.currentCall != null));
        Intent forward = nextActivity();
        assertTrue(forward.getBooleanExtra("isRunForCall", false));
        // The incoming call is sent back to the search screen with isRunForCall set rather than
        // straight to the call screen.
        assertEquals(FindMatchforVideoChat.class.getName(), forward.getComponent().getClassName());
        // A second call while one is held starts nothing.
        broker.publish("calls/" + me.getString("uid"), new MqttMessage(offer.put("session", "other").toString().getBytes()));
        assertTrue(Loop.until(() -> QBRTCClient.getInstance(app).sessions.containsKey("other")));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Delivering the forward intent makes the search screen start the call screen for the held
        // session.
        search.newIntent(forward);
        LiveVideoCallActivity call = Robolectric.buildActivity(LiveVideoCallActivity.class, nextActivity()).setup().get();
        assertSame(CallNotifier.currentCall, call.session);
        assertEquals("s" + otherId, call.session.description.sessionId);
        // The screen answers: the answer reaches the caller and the screen is connected.
        JSONObject answer = toOther.poll(10, TimeUnit.SECONDS);
        assertEquals("answer", answer.getString("signal"));
        assertEquals("s" + otherId, answer.getString("session"));
        assertEquals(app.getString(R.string.text_status_connected), call.statusView.getText().toString());
        // A phone call presses hang-up once: the session closes here (R clears it), the screen ends
        // and the hang-up reaches the caller.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        assertTrue(call.isFinishing());
        assertEquals(app.getString(R.string.text_status_hang_up), call.statusView.getText().toString());
        assertNull(CallNotifier.currentCall);
        JSONObject hangup = toOther.poll(10, TimeUnit.SECONDS);
        assertEquals("hangup", hangup.getString("signal"));
        assertEquals("s" + otherId, hangup.getString("session"));
        // No second signal within half a second: the hang-up was sent exactly once.
        assertNull(toOther.poll(500, TimeUnit.MILLISECONDS));
    }

    /**
     * Checks that pausing leaves the queue, that answers naming oneself or a blocked user end in
     * the no-user dialog, that a failed search shows its dialog, and that destroying the screen
     * deletes the user and logs out.
     */
    @Test
    public void leavingTheQueueOwnIdAndDeleteOnDestroy() throws Exception {
        ActivityController<FindMatchforVideoChat> search = signUp("Bob");
        FindMatchforVideoChat screen = search.get();
        drainQueue();
        screen.searchButton.performClick();
        assertTrue(Loop.until(() -> screen.requestPending));
        search.pause();
        // Pausing the screen must end the pending search, so the other user's search then finds no
        // one and is queued itself; the ocurld request with the same id follows it.
        assertTrue(Loop.until(() -> !screen.requestPending));
        String otherId = String.valueOf(1000000 + random.nextInt(1000000000));
        assertNull(found(get("ocurlg", otherId, "Ann")));
        get("ocurld", otherId, "Ann");
        // An answer naming this user itself: the no-user dialog.
        new SearchResponseListener(screen).onResponse(new JSONObject("{\"data\": [{\"uid\": \"" + screen.currentUser.getId() + "\", \"uname\": \"Bob\"}]}"));
        assertTrue(dialogText().contains("Right Now We didn't find any online user"));
        assertNull(CallNotifier.currentCall);
        // A blocked user answered again and again: five searches more, then the no-user dialog.
        AppHelpers.block(app, otherId, true);
        ShadowDialog.getLatestDialog().dismiss();
        // The check runs before each answer, so the dialog stays closed through the first five
        // blocked answers and only the sixth opens it.
        for (int i = 0; i < 6; i++) {
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            new SearchResponseListener(screen).onResponse(new JSONObject("{\"data\": [{\"uid\": \"" + otherId + "\", \"uname\": \"Ann\"}]}"));
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogText().contains("Right Now We didn't find any online user"));
        // A failed search says so.
        new SearchErrorListener(screen).onErrorResponse(new VolleyError());
        assertTrue(dialogText().contains("Please try again to get connected"));
        search.stop().destroy();
        idle();
        // Destroying the screen must log under the "DeleteUserCallback" tag and end the chat
        // login.
        assertFalse(ShadowLog.getLogsForTag("DeleteUserCallback").isEmpty());
        assertFalse(QBChatService.getInstance().isLoggedIn());
    }

    /**
     * A push only restarts the login service when a user id, login and password are stored in
     * SharedPrefsHelper.
     */
    @Test
    public void pushRestartsTheServiceWhenAUserIsStored() throws Exception {
        Intent push = new Intent(app, GcmPushListenerService.class).putExtra("from", "sender").putExtra("message", "call");
        Robolectric.buildService(GcmPushListenerService.class, push).create().startCommand(0, 1);
        // No user is stored yet, so the first push starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        SharedPrefsHelper.getInstance().save("qb_user_id", 42);
        SharedPrefsHelper.getInstance().save("qb_user_login", "UserName1");
        SharedPrefsHelper.getInstance().save("qb_user_password", "UserPass1");
        Robolectric.buildService(GcmPushListenerService.class, push).create().startCommand(0, 2);
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(LiveVideoCallService.class.getName(), restart.getComponent().getClassName());
        // Each startCommand gets its own start id (1, 2, 3) as separate service starts would.
        Robolectric.buildService(LiveVideoCallService.class, restart).create().startCommand(0, 3);
        assertTrue(Loop.until(() -> QBChatService.getInstance().isLoggedIn()));
    }

    /** The sign-up screen with a name, the login service run from its recorded start, then the search screen. */
    ActivityController<FindMatchforVideoChat> signUp(String name) throws Exception {
        // Returns the search screen's controller after setup, so tests can pause, stop, destroy or
        // deliver new intents to it.
        RVCallusername screen = Robolectric.buildActivity(RVCallusername.class, new Intent(app, RVCallusername.class)).setup().get();
        screen.userNameField.setText(name);
        screen.findViewById(R.id.nextfromlogin).performClick();
        assertTrue(screen.helper.dialog.isShowing());
        // Runs the posted work so the click's service start is recorded before it is read.
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LiveVideoCallService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records startService, so the login service is created and started here
        // from that very intent.
        Robolectric.buildService(LiveVideoCallService.class, start).create().startCommand(0, 1);
        // The progress dialog closes once the login has finished; then the name screen must be
        // finishing and have started the search screen.
        assertTrue(Loop.until(() -> !screen.helper.dialog.isShowing()));
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(FindMatchforVideoChat.class, nextActivity()).setup();
    }

    /** The other user's topic on the broker, as its RTC client listens to it. */
    BlockingQueue<JSONObject> listenAs(String userId) throws Exception {
        BlockingQueue<JSONObject> signals = new LinkedBlockingQueue<>();
        broker = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        broker.connect();
        broker.subscribe("calls/" + userId, (topic, message) -> signals.add(new JSONObject(new String(message.getPayload()))));
        return signals;
    }

    /** Takes every waiting user off the video queue (earlier runs may have left some). */
    void drainQueue() throws Exception {
        // Ids below 1,000,000 cannot match the other-user ids, which start at 1,000,000; each
        // answer naming someone takes that user off, and the final empty answer means this id is
        // queued before ocurld is sent for it.
        String id = String.valueOf(random.nextInt(1000000));
        while (found(get("ocurlg", id, "x")) != null) ;
        get("ocurld", id, "x");
    }

    static String get(String path, String uid, String uname) throws Exception {
        // The URL is UrlBuilder's base for CipherClient.ip() with the path appended; uid and uname
        // go as request headers, and an HTTP error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(UrlBuilder.build(CipherClient.ip()) + path).openConnection();
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("uname", uname);
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 and the stream is closed by try-with-resources.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The user a search answer names, or null when the searcher was queued. */
    static JSONObject found(String answer) throws Exception {
        // Expects an object with a "data" array: {"data": []} gives null, and {"data": [{"uid":
        // "5", "uname": "Ann"}]} gives that first entry; a missing "data" throws.
        JSONArray data = new JSONObject(answer).getJSONArray("data");
        return data.length() == 0 ? null : data.getJSONObject(0);
    }

    /**
     * Each call takes the next recorded activity start off the shadow's list, so a second call
     * returns the start after it, or null.
     */
    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward, unlike
     * idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the latest dialog's text, one line per TextView, including hidden and empty ones,
     * unlike StartApp.texts.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
