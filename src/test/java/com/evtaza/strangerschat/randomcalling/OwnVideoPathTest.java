/*
 * Robolectric end-to-end tests of the app's own video path against a live backend at
 * CipherClient.ip() and an MQTT broker on port 1883 of the same host. A second user is played by
 * HTTP requests (ncurlg to search, ncurld to leave) and by a Paho client subscribed to its user id
 * as topic. The tests press the real buttons of LoginActivity, FindMatchOwn and CallActivity,
 * advance the main looper's clock by exact milliseconds to hit the timed checks, and read dialogs
 * by collecting their TextViews. setUp resets MatchManager's singleton and the static flags;
 * tearDown takes every queued id off the backend and disconnects every client, so no test sees
 * another's state.
 */
package com.evtaza.strangerschat.randomcalling;

import app.support.AppHelpers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCalluserage;
import com.evtaza.strangerschat.randomcalling.dialogs.ExitDialog;
import com.evtaza.strangerschat.randomcalling.matching.MatchManager;
import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;
import com.evtaza.strangerschat.randomcalling.view.LoginActivity;
import com.evtaza.strangerschat.randomcalling.webrtc.CallActivity;
import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;


import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** LoginActivity, FindMatchOwn's search and CallActivity, with a second user driven over the replacement and the broker. */
@RunWith(RobolectricTestRunner.class)
public class OwnVideoPathTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * The host without its port, used for the broker URLs and for binding the fake backend.
     */
    String host = CipherClient.ip().split(":")[0];
    /**
     * Every second-user client, kept so tearDown can disconnect it.
     */
    List<MqttClient> partners = new ArrayList<>();
    /**
     * Only the trial-limit test starts it; tearDown stops it when it is set.
     */
    HttpServer fakeBackend;
    /**
     * Ids handed out by fresh(), removed from the backend's queue in tearDown.
     */
    List<String> ids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh singleton, so no connection, match or listener from an earlier test carries
        // over.
        MatchManager.instance = null;
        IronSource.interstitialReady = false;
        MainApplication.launchCount = 0;
        // The broker address the splash stores from the settings (info_rtc).
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.vcptcc(), "tcp://" + host + ":1883").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Nobody of this test stays queued for the next one.
        for (String id : ids) http("ncurld", id, "");
        // This user's own id too, since a search may leave it waiting on the queue.
        http("ncurld", String.valueOf(myId()), "");
        MatchManager m = MatchManager.instance;
        // Waits for the disconnect to finish before the singleton is dropped, so the next test's
        // client starts from a closed connection.
        if (m != null && m.client != null && m.client.isConnected()) m.client.disconnect().waitForCompletion();
        MatchManager.instance = null;
        for (MqttClient p : partners) p.disconnect();
        if (fakeBackend != null) fakeBackend.stop(0);
        IronSource.interstitialReady = false;
        MainApplication.launchCount = 0;
    }

    @Test
    public void ageScreenThenNameThenSearchScreen() throws Exception {
        // callty is off (not stored): the age screen opens LoginActivity.
        RVCalluserage age = Robolectric.buildActivity(RVCalluserage.class).setup().get();
        age.findViewById(R.id.nextfromage).performClick();
        Intent toLogin = shadowOf(age).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView name = login.findViewById(R.id.user_name);
        View next = login.findViewById(R.id.nextfromlogin);

        // With an empty name the tap only shows the dialog that asks for a name.
        next.performClick();
        assertTrue(dialogText().contains("Username Requires"));
        name.setText("Ann");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        next.performClick();
        assertTrue(dialogText().contains("Internet Requires!"));
        shadowOf(cm).setActiveNetworkInfo(online);

        // Broker unreachable: the task stays false, six checks (1500 ms, then every 500 ms), then on anyway.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.vcptcc(), "tcp://" + host + ":1").commit();
        next.performClick();
        assertTrue(dialogText().contains("Please wait"));
        // The button stays disabled while the checks run, so a second tap cannot start another
        // registration.
        assertFalse(next.isEnabled());
        // Six checks take 1500 + 5 × 500 = 4000 ms: at 3999 ms nothing has started, and at 4000 ms
        // the sixth check moves on anyway.
        idleFor(3999);
        assertNull(shadowOf(login).getNextStartedActivity());
        idleFor(1);
        assertEquals("Ann", shadowOf(login).getNextStartedActivity().getStringExtra("self_username"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Broker up: registered and subscribed, the first check at 1500 ms moves on.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.vcptcc(), "tcp://" + host + ":1883").commit();
        name.setText("Bob");
        next.performClick();
        // Waits for the broker connection and subscription to finish before the clock is advanced,
        // so the first check finds the task done.
        assertTrue(Loop.until(() -> MatchManager.getInstance().currentMatch.isComplete()));
        // At 1499 ms the first check is not yet due; at 1500 ms it runs and opens the search
        // screen.
        idleFor(1499);
        assertNull(shadowOf(login).getNextStartedActivity());
        idleFor(1);
        Intent toSearch = shadowOf(login).getNextStartedActivity();
        assertEquals(FindMatchOwn.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("Bob", toSearch.getStringExtra("self_username"));
        // Registration stored a positive user_id in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0) > 0);
        assertTrue(next.isEnabled());
    }

    @Test
    public void callerCallsTheWaitingUserWhoAnswersAndHangsUp() throws Exception {
        String partner = fresh();
        // Carl is queued first, so Ann's search is answered with him and she becomes the caller.
        http("ncurlg", partner, "Carl");
        LinkedBlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();
        MqttClient carl = partner(partner, inbox);
        FindMatchOwn search = open("Ann");
        // As after an earlier empty answer: the call that starts clears it.
        search.hasPendingCall = true;

        // Waits until FindMatchOwn has started the call screen.
        search(search, () -> shadowOf(search).peekNextStartedActivity() != null);
        assertFalse(search.hasPendingCall);
        Intent call = shadowOf(search).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra(CipherClient.init(), false));
        assertTrue(call.getBooleanExtra(CipherClient.ivcall(), false));
        assertEquals(Integer.parseInt(partner), call.getIntExtra(CipherClient.cuid(), 0));
        assertEquals("Carl", call.getStringExtra(CipherClient.cuname()));
        assertEquals("", call.getStringExtra(CipherClient.cuimg()));
        // Starting the call counts one free call, from 0 in the fresh test application to 1.
        assertEquals(1, app.getSharedPreferences(app.getPackageName(), 0).getInt("free_vcall", 0));

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        assertEquals("Carl", screen.nameView.getText().toString());
        // The call screen publishes the offer on Carl's id topic, carrying Ann's own id and name.
        JSONObject offer = next(inbox);
        assertEquals("offer", offer.getString("c"));
        assertEquals(myId(), offer.getInt("uid"));
        assertEquals("Ann", offer.getString("uname"));

        // Carl replies on Ann's user_id topic; the answer turns the status to Connected, and the
        // hang-up finishes the screen.
        signal(carl, myId(), "answer", partner, "Carl");
        assertTrue(Loop.until(() -> screen.statusView.getText().toString().equals("Connected")));
        signal(carl, myId(), "hangup", partner, "Carl");
        assertTrue(Loop.until(screen::isFinishing));
    }

    @Test
    public void searchSkipsBlockedUserWaitsLeavesAndTakesOfferAsCallee() throws Exception {
        String blocked = fresh();
        http("ncurlg", blocked, "Blocked");
        // Marked blocked on this device before Ann searches.
        AppHelpers.block(app, blocked, true);
        // The controller is kept so the screen can be paused, resumed and destroyed later.
        ActivityController<FindMatchOwn> controller = Robolectric.buildActivity(FindMatchOwn.class, new Intent().putExtra("self_username", "Ann")).setup();
        FindMatchOwn search = controller.get();
        // The blocked user is answered first and skipped; the search again finds nobody and waits.
        search(search, () -> search.hasPendingCall);
        assertNull(shadowOf(search).peekNextStartedActivity());
        assertEquals(0, app.getSharedPreferences(app.getPackageName(), 0).getInt("free_vcall", 0));

        // Leaving the screen takes the user off the queue: another user finds nobody.
        controller.pause();
        assertTrue(Loop.until(() -> !search.hasPendingCall));
        String other = fresh();
        // An empty data array in the reply means nobody is waiting.
        assertTrue(http("ncurlg", other, "Dan").contains("[]"));
        // Dan leaves again so that he is not left waiting for later steps.
        http("ncurld", other, "Dan");

        controller.resume();
        search.searchButton.performClick();
        assertTrue(Loop.until(() -> search.hasPendingCall));
        String partner = fresh();
        LinkedBlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();
        MqttClient carl = partner(partner, inbox);
        // Carl's own search is answered with Ann, under the id and name her search sent.
        JSONObject found = new JSONObject(http("ncurlg", partner, "Carl")).getJSONArray("data").getJSONObject(0);
        assertEquals(String.valueOf(myId()), found.getString("uid"));
        assertEquals("Ann", found.getString("uname"));

        // Carl's offer turns Ann into the callee: the search screen opens the call screen with
        // ivcall false.
        signal(carl, myId(), "offer", partner, "Carl");
        assertTrue(Loop.until(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent call = shadowOf(search).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertFalse(call.getBooleanExtra(CipherClient.ivcall(), true));
        assertFalse(search.hasPendingCall);

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        assertEquals("Carl", screen.nameView.getText().toString());
        assertEquals("answer", next(inbox).getString("c"));
        // Pressing hang-up finishes the screen and sends exactly one hang-up carrying Ann's id.
        screen.hangupButton.performClick();
        assertTrue(screen.isFinishing());
        JSONObject hangup = next(inbox);
        assertEquals("hangup", hangup.getString("c"));
        assertEquals(myId(), hangup.getInt("uid"));
        // Once the search screen is gone, offers no longer reach it.
        controller.destroy();
        assertNull(MatchManager.getInstance().offerListener);
    }

    @Test
    public void searchGoesThroughTrialLimitAdGatingBlockedFlagAndOwnUid() throws Exception {
        // Trial count 2 with two free calls used means the trial is over. The interstitial flag,
        // counter 1 and a ready ad set up the ad step, and blckedcheck sets up the violation
        // dialog.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt(CipherClient.trialcallcount(), 2).putInt("free_vcall", 2)
                .putBoolean(CipherClient.interstitial(), true).putInt(CipherClient.counter(), 1)
                .putBoolean(CipherClient.blckedcheck(), true).commit();
        IronSource.interstitialReady = true;
        ActivityController<FindMatchOwn> controller = Robolectric.buildActivity(FindMatchOwn.class, new Intent().putExtra("self_username", "Ann")).setup();
        FindMatchOwn search = controller.get();

        // The trial is used up: the trial-over dialog, no search, however often it is tapped.
        for (int i = 0; i < 2; i++) {
            search.searchButton.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
            assertNull(MatchManager.getInstance().currentMatch);
            ShadowDialog.getLatestDialog().dismiss();
        }
        // One free call used out of two lets a search past the trial check again.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("free_vcall", 1).commit();

        // Ad ready: this tap shows the ad after 2250 ms and does not search.
        search.searchButton.performClick();
        assertTrue(dialogText().contains("Loading Ad"));
        // At 2250 ms the loading dialog closes to show the ad.
        idleFor(2250);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MatchManager.getInstance().currentMatch);

        // The next tap skips the ad; the blocked flag stops it.
        search.searchButton.performClick();
        assertTrue(dialogText().contains(app.getString(R.string.violation_title)));
        assertNull(MatchManager.getInstance().currentMatch);

        // Not blocked, broker unreachable: six checks (1000 ms, then every 500 ms), then the error dialog.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean(CipherClient.blckedcheck(), false)
                .putString(CipherClient.vcptcc(), "tcp://" + host + ":1").commit();
        // A search left after its first check counts its checks anew the next time.
        search.searchButton.performClick();
        // The first check runs at 1000 ms, then the screen is paused and resumed. The second tap's
        // six checks take 1000 + 5 × 500 = 3500 ms: at 3499 ms the app is still waiting, and at
        // 3500 ms the error appears.
        idleFor(1000);
        controller.pause().resume();
        search.searchButton.performClick();
        idleFor(3499);
        assertTrue(dialogText().contains("Please wait"));
        idleFor(1);
        assertTrue(dialogText().contains("Something went wrong!"));

        // Registered, then the answer names this very user: the no-user dialog, OK resets the screen.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.vcptcc(), "tcp://" + host + ":1883").commit();
        // Port 0 picks a free port. The handler answers every request with the uid header it was
        // sent, so the only user ever found is this user.
        fakeBackend = HttpServer.create(new InetSocketAddress(host, 0), 0);
        AtomicInteger asked = new AtomicInteger();
        fakeBackend.createContext("/", ex -> {
            asked.incrementAndGet();
            byte[] b = ("{\"data\": [{\"uid\": \"" + ex.getRequestHeaders().getFirst("uid") + "\", \"uname\": \"Ann\"}]}").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fakeBackend.start();
        // livetalk points the app's search requests at the fake server instead of the real
        // backend.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.livetalk(), host + ":" + fakeBackend.getAddress().getPort()).commit();
        search(search, () -> dialogText().contains("Right Now We didn't find any online user"));
        // The search button stays hidden while the no-user dialog shows.
        assertEquals(View.GONE, search.searchButton.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());
        assertEquals(View.GONE, search.searchingText.getVisibility());
        // free_vcall stays at 1: no call was counted for a search that found only this user.
        assertEquals(1, app.getSharedPreferences(app.getPackageName(), 0).getInt("free_vcall", 0));

        // The answer is always a blocked user: skipped five times, the sixth ends with the no-user dialog.
        AppHelpers.block(app, String.valueOf(myId()), true);
        asked.set(0);
        search.searchButton.performClick();
        assertTrue(Loop.until(() -> dialogText().contains("Right Now We didn't find any online user")));
        // Six requests in all: five answers skipped and the sixth ending in the dialog.
        assertEquals(6, asked.get());

        // The backend unreachable: the try-again dialog, whose OK resets the screen.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Port 1 on the host has nothing listening, so the request fails.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString(CipherClient.livetalk(), host + ":1").commit();
        search.searchButton.performClick();
        assertTrue(Loop.until(() -> dialogText().contains("Please try again to get connected")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());
    }

    // The search screen as LoginActivity opens it.
    FindMatchOwn open(String name) {
        return Robolectric.buildActivity(FindMatchOwn.class, new Intent().putExtra("self_username", name)).setup().get();
    }

    // Taps Search: the loading dialog while MatchManager registers, the first check after 1000 ms, then the request.
    void search(FindMatchOwn search, BooleanSupplier done) throws Exception {
        search.searchButton.performClick();
        assertTrue(dialogText().contains("Please wait"));
        assertTrue(Loop.until(() -> MatchManager.getInstance().currentMatch.isComplete()));
        // The first check comes 1000 ms after the tap; registration is already done, so the
        // searching text is shown.
        idleFor(1000);
        assertEquals(View.VISIBLE, search.searchingText.getVisibility());
        assertTrue(Loop.until(done));
    }

    int myId() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", 0);
    }

    String fresh() {
        // nextInt gives 0 to MAX_VALUE − 2, so the id runs from 1 to MAX_VALUE − 1: positive, and
        // it parses as an int for the signals.
        String id = String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1));
        ids.add(id);
        return id;
    }

    static void idleFor(long ms) {
        // Advances the paused looper's clock by ms and runs every task that comes due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The second user's search or leave request, as the app sends it.
    String http(String path, String uid, String uname) throws Exception {
        // Always goes to the real backend at CipherClient.ip(), not to livetalk, with the user
        // passed in headers.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + CipherClient.ip() + "/" + path).openConnection();
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("uname", uname);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // The second user listening on its user_id topic.
    MqttClient partner(String uid, LinkedBlockingQueue<JSONObject> inbox) throws Exception {
        // MemoryPersistence keeps the session in memory, so no files are left between tests.
        MqttClient client = new MqttClient("tcp://" + host + ":1883", MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        // Subscribes at QoS 1 and parses each payload as JSON into the inbox.
        client.subscribe(uid, 1, (topic, message) -> inbox.add(new JSONObject(new String(message.getPayload()))));
        partners.add(client);
        return client;
    }

    static void signal(MqttClient from, int to, String command, String uid, String uname) throws Exception {
        // The same shape as the app's messages: command c, uid as a number, and uname.
        String text = new JSONObject().put("c", command).put("uid", Integer.parseInt(uid)).put("uname", uname).toString();
        // Published to the recipient's id as the topic, at QoS 1 and not retained.
        from.publish(String.valueOf(to), text.getBytes(), 1, false);
    }

    static JSONObject next(LinkedBlockingQueue<JSONObject> inbox) throws Exception {
        // Fails the test if nothing arrives within Loop's 10 s.
        assertTrue(Loop.until(() -> !inbox.isEmpty()));
        return inbox.take();
    }

    // The visible texts of the latest dialog.
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder b = new StringBuilder();
        // Only a showing dialog counts, so a dismissed one gives empty text.
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    static void texts(View v, StringBuilder b) {
        // Walks the view tree depth-first and adds each TextView's text on its own line, buttons
        // included.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }
}
