/*
 * Robolectric tests drive the random text chat from end to end: the splash loads settings from a
 * backend, the menu opens the chat list, and the app's service connects an MQTT client. A Peer
 * plays the second user. It has its own MQTT client subscribed to its uuid topic, calls the chat
 * queue over HTTP, and sends and reads the JSON messages the app exchanges. Helpers seed the chat
 * SQLite database, count rows, find views by their text and confirm dialogs. setUp resets static
 * state and records each finished request in sent; tearDown disconnects every MQTT client and
 * stops the request queue.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import app.support.AppHelpers;
import app.support.MiscHelpers;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import app.chat.core.common.connection.ChatConnectionManager;
import app.strangers.chat.core.data.ChatDatabaseHelper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.Request;
import com.evtaza.strangerschat.randomcalling.Loop;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.*;
import com.evtaza.strangerschat.randomcalling.dialogs.ExitDialog;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

/** Text chat from the menu's text row; the second user is driven from the test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TextChatTest {
    Application app;
    SharedPreferences prefs;
    ActivityController<ChatMainListScreen> listCtl;
    ActivityController<FindMatchforMessage> searchCtl;
    /**
     * Filled by the finished-request listener added in setUp and read by sentTo and the report
     * test; a CopyOnWriteArrayList lets tests stream it while the listener appends.
     */
    final List<Request<?>> sent = new CopyOnWriteArrayList<>();
    /**
     * Every Peer's MqttClient, kept so tearDown can disconnect each one even when a test stops
     * midway.
     */
    final List<MqttClient> peers = new ArrayList<>();

    @Before
    public void setUp() {
        // Statics outlive a test in the same JVM, so the launch count, ad flags and service client
        // are reset before each test.
        MainApplication.launchCount = 0;
        IronSource.interstitialReady = false;
        InterstitialAd.loaded = false;
        MQTT_Messages_Service.client = null;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // Dropping the singleton makes getInstance build a new pool for this application, whose
        // queue then gets the listener that records requests.
        TransferThreadPool.instance = null;
        TransferThreadPool.getInstance(app).queue.addRequestFinishedListener(sent::add);
    }

    @After
    public void tearDown() throws Exception {
        // Forcible disconnect with no quiesce time and at most 100 ms of waiting, so a test that
        // ends while connected does not hold up the next one.
        if (MQTT_Messages_Service.client != null) MQTT_Messages_Service.client.disconnectForcibly(0, 100);
        MQTT_Messages_Service.client = null;
        for (MqttClient peer : peers) peer.disconnectForcibly(0, 100);
        // The queue is stopped before the singleton is dropped; the next setUp builds a new one.
        TransferThreadPool.instance.queue.stop();
        TransferThreadPool.instance = null;
    }

    /** Splash (settings from the backend), the main menu (terms accepted before), its text row. */
    ChatMainListScreen openChatList() throws Exception {
        // The splash runs through resume; the wait lasts until both "vcptcc" and "text_list" have
        // been written to the preferences.
        Robolectric.buildActivity(MainIntroActivity.class).setup();
        assertTrue(Loop.until(() -> prefs.contains("vcptcc") && prefs.contains("text_list")));
        // Advances the main looper's clock by 3600 ms, so the splash's delayed steps run,
        // including the start of MainActivity that next expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        // Set before the menu is built, so the row tap goes straight through instead of opening
        // the terms dialog that MainMenuTest shows.
        prefs.edit().putBoolean("tcondpar", true).apply();
        assertTrue(click(next(MainActivity.class).findViewById(R.id.recyclermain), "Random Text Chat"));
        // The controller is kept in listCtl so a test can cycle the list's lifecycle later.
        listCtl = Robolectric.buildActivity(ChatMainListScreen.class, started(ChatMainListScreen.class)).setup();
        // Peer messages can reach the app only once the service's client is connected.
        assertTrue(Loop.until(() -> MQTT_Messages_Service.client != null && MQTT_Messages_Service.client.isConnected()));
        return listCtl.get();
    }

    Intent started(Class<?> type) throws Exception {
        // Waits until an activity start is queued on the shadow application, takes it off the
        // queue and checks its target class, so starting any other screen fails the test.
        assertTrue(Loop.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends Activity> T next(Class<T> type) throws Exception {
        // Builds the activity from the exact intent the app sent, so its extras reach onCreate,
        // and runs it through resume.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * also matches spanned text. Views that are not groups skip the loop, and null means no match
     * in the whole tree.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Text often sits inside a row or button whose container holds the listener, so the walk
     * climbs the parents to the first clickable one; the result is false when the text is missing
     * or nothing above it is clickable.
     */
    static boolean click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view != null && view.performClick();
    }

    static View dialog() {
        // The decor view holds the dialog's whole tree, title and message included, so find can
        // search all of it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and anything the button posted run before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A partner row and message table as the handshake leaves them, with unread messages. */
    String seed(String name, String gender, String country, long age, int unread) {
        String uuid = UUID.randomUUID().toString(), time = "" + (System.currentTimeMillis() - age);
        SQLiteDatabase db = new ChatDatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO users VALUES (?, ?, ?, ?, ?, 'm')", new Object[]{uuid, name, gender, country, time});
        // Uses the same per-partner table name that the tests later check, so rows and deletions
        // can be found.
        String table = MiscHelpers.tableName("user", uuid);
        db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
        for (int i = 0; i < unread; i++) db.execSQL("INSERT INTO " + table + " (type, message, time) VALUES (2, 'm', ?)", new Object[]{time});
        db.close();
        return uuid;
    }

    /** Matching rows of a table, -1 when there is no such table. */
    long rows(String table, String where, String... args) {
        SQLiteDatabase db = new ChatDatabaseHelper(app).getReadableDatabase();
        try {
            // queryNumEntries throws when the table does not exist, so -1 separates a dropped
            // table from an empty one (0).
            return DatabaseUtils.queryNumEntries(db, table, where, args);
        } catch (Exception e) {
            return -1;
        } finally {
            db.close();
        }
    }

    static String http(String path, String uuid) throws Exception {
        // A GET on the backend base URL plus the path, with the uuid as a header; getInputStream
        // throws for an error status, so a failing call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(UrlBuilder.build(CipherClient.ip()) + path).openConnection();
        c.setRequestProperty("uuid", uuid);
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    long sentTo(String path) {
        // Matching on "/" + path keeps one endpoint's count apart from another whose name only
        // ends with the same letters.
        return sent.stream().filter(r -> r.getUrl().endsWith("/" + path)).count();
    }

    /** The second user: its own uuid topic on the broker, the chat queue, the app's JSON. */
    class Peer {
        final String uuid;
        final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();
        final MqttClient mqtt;

        Peer(String uuid) throws Exception {
            this.uuid = uuid;
            // The broker URI is the "vcptcc" preference that openChatList waits for, so a Peer can
            // be built only after the chat list is open.
            mqtt = new MqttClient(prefs.getString("vcptcc", null), MqttClient.generateClientId(), new MemoryPersistence());
            peers.add(mqtt);
            mqtt.connect();
            // QoS 1; each payload is parsed as JSON into inbox, which received reads.
            mqtt.subscribe(uuid, 1, (topic, m) -> inbox.add(new JSONObject(new String(m.getPayload(), UTF_8))));
        }

        Peer() throws Exception {
            this(UUID.randomUUID().toString());
        }

        JSONArray search() throws Exception {
            // Asks the chat queue with this peer's uuid; an empty "data" array means nobody was
            // waiting, and the tests then rely on this peer waiting in turn.
            return new JSONObject(http("cturlg", uuid)).getJSONArray("data");
        }

        void send(String... keysAndValues) throws Exception {
            JSONObject json = new JSONObject();
            // Alternating keys and values; for example, send("c", "ch", "ms", "hi") publishes
            // {"c":"ch","ms":"hi"}. An odd count throws at the last key.
            for (int i = 0; i < keysAndValues.length; i += 2) json.put(keysAndValues[i], keysAndValues[i + 1]);
            // Published on the app's own uuid topic, QoS 1, not retained.
            mqtt.publish(ChatConnectionManager.uuid, json.toString().getBytes(UTF_8), 1, false);
        }

        /** The next message received, as the values of the given keys. */
        String received(String... keys) throws Exception {
            // Waits for a message, then takes the oldest one; getString throws if a key is
            // missing. For example, keys "c", "uuid" can give "new <app uuid>".
            assertTrue(Loop.until(() -> !inbox.isEmpty()));
            JSONObject json = inbox.poll();
            StringJoiner values = new StringJoiner(" ");
            for (String key : keys) values.add(json.getString(key));
            return values.toString();
        }
    }

    @Test
    public void profileNeededThenCreatedThenSearchOpens() throws Exception {
        ChatMainListScreen list = openChatList();
        // With no saved profile, start opens the create-profile dialog instead of a search.
        list.startChatButton.performClick();
        assertNotNull(find(dialog(), "Create Your Profile"));
        assertTrue(click(dialog(), "Create Now"));
        ChatUserProfile profile = next(ChatUserProfile.class);
        // Done with an empty name is refused with a dialog, and so is Done without a country.
        profile.doneButton.performClick();
        assertNotNull(find(dialog(), "Enter Name"));
        profile.nameInput.setText("Mia");
        profile.doneButton.performClick();
        assertNotNull(find(dialog(), "Select Country"));
        profile.findViewById(R.id.country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view holds the country ListView as its first child.
        ListView countries = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int germany = 0;
        while (!"Germany".equals(countries.getAdapter().getItem(germany))) germany++;
        countries.performItemClick(null, germany, germany);
        assertFalse(picker.isShowing());
        assertNotNull(find(profile.findViewById(R.id.country), "Germany"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.flag).getVisibility());
        profile.femaleContainer.performClick();
        profile.doneButton.performClick();
        assertTrue(profile.isFinishing());
        // A female choice is stored as gender "0" and Germany as the code "DE", under "nm", "gndr"
        // and "ctr".
        assertEquals("Mia 0 DE", prefs.getString("nm", "") + " " + prefs.getString("gndr", "") + " " + prefs.getString("ctr", ""));

        // With the profile saved, the same button now starts the search screen, and the profile
        // image reopens the form filled in.
        list.startChatButton.performClick();
        started(FindMatchforMessage.class);
        list.profileImage.performClick();
        ChatUserProfile again = next(ChatUserProfile.class);
        assertEquals("Mia", again.nameInput.getText().toString());
        assertEquals(View.VISIBLE, again.femaleIndicator.getVisibility());
        assertNotNull(find(again.findViewById(R.id.country), "Germany"));
    }

    @Test
    public void listShowsNewestFirstReloadsOnMessageAndDeletes() throws Exception {
        long day = 86400000L;
        // Ages: Cid 1 s, Bob one day and 1 s, Dan one day and 5 s, Ann five days; Bob's new
        // message below moves him to the top, giving Bob, Cid, Dan, Ann. Bob has an empty country.
        String ann = seed("Ann", "0", "FR", 5 * day + 1000, 2), bob = seed("Bob", "1", "", day + 1000, 0);
        seed("Cid", "1", "DE", 1000, 1);
        seed("Dan", "1", "IT", day + 5000, 0);
        ChatMainListScreen list = openChatList();
        // Bob's message arrives over the broker: stored unread, and the list reloads with Bob on top.
        new Peer().send("c", "ch", "ms", "hi", "uuid", bob);
        assertTrue(Loop.until(() -> find(list.listView, "hi") != null));
        // Rows with a fourth entry expect an unread badge: Bob 1 (the new message), Cid 1 and Ann
        // 2; Dan has none.
        String[][] shown = {{"Bob", "hi", "Today", "1"}, {"Cid", "m", "Today", "1"}, {"Dan", "m", "Yesterday"}, {"Ann", "m", "5 days ago", "2"}};
        for (int i = 0; i < 4; i++) {
            View row = list.listView.getChildAt(i);
            for (String text : shown[i]) assertNotNull(text, find(row, text));
            assertEquals(shown[i].length == 4, row.findViewById(R.id.unread).isShown());
            // Only Ann, at index 3, has gender "0" and so gets the female drawable.
            assertEquals(i == 3 ? R.drawable.gender_f_svgpadding : R.drawable.gender_m_svgpadding, shadowOf(((ImageView) row.findViewById(R.id.dp)).getDrawable()).getCreatedFromResId());
            ImageView flag = row.findViewById(R.id.countryIMG);
            // Bob's empty country leaves the flag without a drawable (0); every other row shows
            // the country_flag drawable.
            assertEquals(i == 0 ? 0 : R.drawable.country_flag, flag.getDrawable() == null ? 0 : shadowOf(flag.getDrawable()).getCreatedFromResId());
        }

        // A long press is consumed (no chat opens on release); Cancel keeps the row, OK deletes it.
        assertTrue(list.listView.getChildAt(3).performLongClick());
        assertNotNull(find(dialog(), "Do you Want to delete Chat with Ann ?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel keeps the users row.
        assertEquals(1, rows("users", "fuuid = ?", ann));
        list.listView.getChildAt(3).performLongClick();
        ok();
        assertEquals(0, rows("users", "fuuid = ?", ann));
        // Deletion also drops the partner's message table, so rows reports -1.
        assertEquals(-1, rows(MiscHelpers.tableName("user", ann), null));
        assertEquals(3, list.listView.getChildCount());
    }

    FindMatchforMessage openSearch() throws Exception {
        // A saved profile lets start open the search screen directly.
        AppHelpers.saveProfilePref(app, "nm", "Ann");
        AppHelpers.saveProfilePref(app, "gndr", "0");
        AppHelpers.saveProfilePref(app, "ctr", "FR");
        // Take users left waiting by an earlier run off the chat queue.
        String drain = UUID.randomUUID().toString();
        while (new JSONObject(http("cturlg", drain)).getJSONArray("data").length() > 0) ;
        http("cturld", drain);
        // The search screen's controller is kept in searchCtl so a test can pause and resume it.
        openChatList().startChatButton.performClick();
        searchCtl = Robolectric.buildActivity(FindMatchforMessage.class, started(FindMatchforMessage.class)).setup();
        return searchCtl.get();
    }

    @Test
    public void searchGatesOwnUuidAdBlockedAndTrial() throws Exception {
        FindMatchforMessage search = openSearch();
        // The queue hands back this device's own uuid (in other case): the no-user dialog.
        http("cturlg", ChatConnectionManager.uuid.toUpperCase());
        search.searchButton.performClick();
        assertTrue(Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertNotNull(find(dialog(), "Right Now We didn't find any online user please try in sometime."));
        ok();
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());
        // The backend unreachable: the try-again dialog, whose OK resets the screen too.
        prefs.edit().putString("livetalk", CipherClient.ip().split(":")[0] + ":1").apply();
        search.searchButton.performClick();
        assertTrue(Loop.until(() -> find(dialog(), "Please try again to get connected") != null));
        ok();
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());

        // Ad count reached with an interstitial loaded: the ad shows instead of a search.
        MainApplication.launchCount = prefs.getInt("counter", 1) - 1;
        InterstitialAd.loaded = true;
        search.searchButton.performClick();
        // The flag being cleared shows that the interstitial was shown.
        assertFalse(InterstitialAd.loaded);
        // Blocked account (no ad right after one): the violation dialog.
        prefs.edit().putBoolean("blckedcheck", true).apply();
        search.searchButton.performClick();
        assertNotNull(find(dialog(), "Account blocked"));
        // Free chats used up: the trial-over dialog, on every try.
        prefs.edit().putInt("free_rchat", prefs.getInt("trialcallcount", -1)).apply();
        for (int i = 0; i < 2; i++) {
            search.searchButton.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());
        // The ad, blocked and trial-over taps send no request to cturlg; the two counted come from
        // the first two searches.
        assertEquals(2, sentTo("cturlg"));
    }

    @Test
    public void searchWaitsLeavesThenMatchesWaitingUserByAck() throws Exception {
        FindMatchforMessage search = openSearch();
        search.searchButton.performClick();
        // Nobody is waiting in the queue, so the app waits and shows its info text.
        assertTrue(Loop.until(() -> search.waitingForMatch));
        assertEquals(View.VISIBLE, search.infoText.getVisibility());
        searchCtl.pause();
        // Pausing the screen ends the wait, and Bob's search then finds nobody, which leaves Bob
        // waiting instead.
        assertTrue(Loop.until(() -> !search.waitingForMatch));
        Peer bob = new Peer();
        assertEquals(0, bob.search().length());

        searchCtl.resume();
        search.searchButton.performClick();
        // The app's next search finds Bob and sends "new" with its uuid and the saved profile.
        assertEquals("new " + ChatConnectionManager.uuid + " Ann FR 0", bob.received("c", "uuid", "nm", "ctr", "gndr"));
        bob.send("c", "ack", "uuid", bob.uuid, "nm", "Bob from Support", "ctr", "DE", "gndr", "1");
        ChattingActivity chat = next(ChattingActivity.class);
        assertEquals(bob.uuid, chat.uuid);
        // The name Bob sent is not kept: the partner gets "User" followed by digits, and the users
        // row stores that name with Bob's country and gender.
        assertTrue(chat.nm, chat.nm.matches("User\\d+"));
        assertEquals(1, rows("users", "fuuid = ? AND fname = ? AND fcountry = ? AND fgender = ?", bob.uuid, chat.nm, "DE", "1"));
        assertEquals(0, rows(MiscHelpers.tableName("user", bob.uuid), null));
        // The match raises "free_rchat" from 0 to 1.
        assertEquals(1, prefs.getInt("free_rchat", 0));
        // After 300 ms and a looper idle, Bob has still been sent nothing beyond the first
        // message.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bob.inbox.isEmpty());
    }

    @Test
    public void searchSkipsBlockedUsersAndAnswersNewWithAck() throws Exception {
        FindMatchforMessage search = openSearch();
        Peer eve = new Peer();
        // Eve is blocked before she queues; her empty search leaves her waiting for the app to
        // find.
        AppHelpers.block(app, eve.uuid, false);
        assertEquals(0, eve.search().length());
        search.searchButton.performClick();
        // Eve, found in the queue, is skipped: a new search, which waits; her "new" is skipped too.
        assertTrue(Loop.until(() -> sentTo("cturlg") == 2 && search.waitingForMatch));
        eve.send("c", "new", "uuid", eve.uuid, "nm", "Eve", "ctr", "IT", "gndr", "0");
        assertTrue(Loop.until(() -> sentTo("cturlg") == 3));

        Peer bob = new Peer();
        // The app, waiting after it skipped Eve, is what Bob's search hands back.
        assertEquals(ChatConnectionManager.uuid, bob.search().getJSONObject(0).getString("uuid"));
        bob.send("c", "new", "uuid", bob.uuid, "nm", "Bob", "ctr", "DE", "gndr", "1");
        // The app answers a "new" from someone it does not block with "ack" and its own profile,
        // then opens the chat.
        assertEquals("ack " + ChatConnectionManager.uuid + " Ann FR 0", bob.received("c", "uuid", "nm", "ctr", "gndr"));
        ChattingActivity chat = next(ChattingActivity.class);
        assertEquals(bob.uuid + " Bob DE 1", chat.uuid + " " + chat.nm + " " + chat.ctr + " " + chat.gndr);
        assertEquals(1, rows("users", "fuuid = ?", bob.uuid));
        assertEquals(0, rows(MiscHelpers.tableName("user", bob.uuid), null));
        // Eve is never stored and is sent nothing.
        assertEquals(0, rows("users", "fuuid = ?", eve.uuid));
        assertTrue(eve.inbox.isEmpty());
    }

    /** The list with one partner, opened by a tap on its row. */
    ChattingActivity openChat(String uuid, boolean ironSourceAds) throws Exception {
        ChatMainListScreen list = openChatList();
        // The "interstitial" preference is saved before the chat opens; the back test sets it to
        // true.
        prefs.edit().putBoolean("interstitial", ironSourceAds).apply();
        // Child 0 is the newest partner; these tests seed a single one.
        list.listView.getChildAt(0).performClick();
        ChattingActivity chat = next(ChattingActivity.class);
        assertEquals(uuid, chat.uuid);
        return chat;
    }

    @Test
    public void chattingSendsReceivesReconnectsAndClears() throws Exception {
        String bobId = seed("Bob", "1", "DE", 0, 1), table = MiscHelpers.tableName("user", bobId);
        ChattingActivity chat = openChat(bobId, false);
        Peer bob = new Peer(bobId);
        // Opening the chat marks the seeded unread message as read.
        assertEquals(0, rows(table, "isread = 0"));
        chat.say.performClick();
        // An empty message is refused with a toast and nothing is sent.
        assertEquals("Enter message.", ShadowToast.getTextOfLatestToast());

        chat.editText.setText("hello");
        chat.say.performClick();
        // The app publishes on the partner's uuid topic with "c" set to "ch".
        assertEquals("ch hello " + ChatConnectionManager.uuid, bob.received("c", "ms", "uuid"));
        // The sent message is stored as type 1 and already read, and it becomes the users row's
        // last message.
        assertEquals(1, rows(table, "type = 1 AND message = ? AND isread = 1", "hello"));
        assertEquals(1, rows("users", "fuuid = ? AND message = ?", bobId, "hello"));
        assertEquals("", chat.editText.getText().toString());

        bob.send("c", "ch", "ms", "hey there", "uuid", bobId);
        assertTrue(Loop.until(() -> find(chat.chatListview, "hey there") != null));
        assertTrue(find(chat.chatListview, "hey there").isShown());
        // A message that arrives while the chat is open is shown and stored as already read.
        assertEquals(0, rows(table, "isread = 0"));

        // waitForCompletion returns once the client is down, so the next send meets a disconnected
        // client.
        MQTT_Messages_Service.client.disconnect().waitForCompletion();
        chat.editText.setText("again");
        chat.say.performClick();
        assertEquals("You are not connected to our server. Try again.", ShadowToast.getTextOfLatestToast());
        // A failed send keeps the typed text, and the service connects again without the test
        // doing anything.
        assertEquals("again", chat.editText.getText().toString());
        assertTrue(Loop.until(() -> MQTT_Messages_Service.client.isConnected()));

        chat.deletechat.performClick();
        ok();
        // Clearing empties the message table but keeps it, so rows gives 0, not -1.
        assertEquals(0, rows(table, null));
        assertEquals(View.VISIBLE, chat.emptylistview.getVisibility());
    }

    @Test
    public void reportSendsMappedTypeBlocksDeletesAndCloses() throws Exception {
        String[] types = {"Chat_Inappropriate", "Chat_Sexual_Content", "Chat_HarrasNRepulsive"};
        int[] reasons = {R.id.report_issue_0, R.id.report_issue_1, R.id.report_issue_2};
        // Three partners with equal data but their own random uuids.
        for (int i = 0; i < 3; i++) seed("Rex", "1", "DE", 0, 0);
        ChatMainListScreen list = openChatList();
        for (int i = 0; i < 3; i++) {
            list.listView.getChildAt(0).performClick();
            ChattingActivity chat = next(ChattingActivity.class);
            String id = chat.uuid;
            chat.report.performClick();
            // Reason i should send the report type at index i of types.
            ShadowDialog.getLatestDialog().findViewById(reasons[i]).performClick();
            assertTrue(chat.isFinishing());
            assertTrue(AppHelpers.isBlocked(app, id, false));
            assertEquals(-1, rows(MiscHelpers.tableName("user", id), null));
            int reported = i + 1;
            // The report request finishes on its own, so the test waits for the i + 1th request to
            // "ru2".
            assertTrue(Loop.until(() -> sentTo("ru2") == reported));
            // The i-th "ru2" request in finishing order carries the reported uuid and type as
            // headers.
            Request<?> report = sent.stream().filter(r -> r.getUrl().endsWith("/ru2")).skip(i).findFirst().get();
            assertEquals(id + " " + types[i], report.getHeaders().get("uuid") + " " + report.getHeaders().get("type"));
            // Cycling the list's lifecycle makes it reload, after which one row fewer remains each
            // round: 2, then 1, then 0.
            listCtl.pause().stop().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2 - i, list.chatAdapter.getCount());
        }
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void chattingShowsDetailsInsertsEmojiAndBackWaitsForAd() throws Exception {
        ChattingActivity chat = openChat(seed("Ana", "0", "FR", 0, 0), true);
        // The stored code "FR" is shown as "France", both in the chat header and in the details
        // screen.
        assertEquals("Ana France", chat.username.getText() + " " + chat.countryname.getText());
        chat.profile.performClick();
        MatchedUserDetails details = next(MatchedUserDetails.class);
        assertEquals("Ana France", details.nameText.getText() + " " + details.countryText.getText());
        assertEquals(R.drawable.gender_f_svgpadding, shadowOf(details.genderImage.getDrawable()).getCreatedFromResId());

        chat.emoji.performClick();
        assertTrue(chat.emojiPopup.isShowing());
        ((ViewGroup) ((ViewGroup) chat.emojiPopup.popupWindow.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", chat.editText.getText().toString());

        // Back with the ad count reached and an IronSource ad ready: loading dialog, ad, then close.
        MainApplication.launchCount = prefs.getInt("counter", 1) - 1;
        IronSource.interstitialReady = true;
        chat.topback.performClick();
        // The loading dialog shows first, and the chat stays open while the ad is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(chat.isFinishing());
        // A 2250 ms clock advance lets the delayed ad show, which clears the ready flag; the chat
        // then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2250));
        assertFalse(IronSource.interstitialReady);
        assertTrue(chat.isFinishing());
    }
}
