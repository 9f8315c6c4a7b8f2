/*
 * Robolectric tests that start the splash activity, MainIntroActivity, and compare what it leaves
 * in the package's shared preferences with the JSON fixtures under stubs/server. They also check
 * when and how it hands over to MainActivity, reading started activities from the application
 * shadow. The second test points the first settings address at a closed port and marks an app-open
 * ad as loaded before the activity starts. Static state changed by a test or by the app is put
 * back after each test.
 */
package com.evtaza.strangerschat.randomcalling.start;

import static android.os.Looper.getMainLooper;
import static net.idik.lib.cipher.so.CipherClient.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.evtaza.strangerschat.randomcalling.Loop;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainIntroActivity;
import com.evtaza.strangerschat.randomcalling.utils.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The splash stores the served settings and words, then hands over to the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Preference keys come from CipherClient calls and are used as returned; mode 0 is
     * Context.MODE_PRIVATE.
     */
    SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    @After
    public void reset() {
        // Static fields outlive a test in the same run, so each one the tests or the app change is
        // set back here; the transfer pool's queue is stopped before its reference is cleared.
        System.clearProperty("backend.settings");
        AppOpenAd.loaded = false;
        AppOpenManager.isShowingAd = false;
        MainIntroActivity.currentActivity = null;
        if (TransferThreadPool.instance != null) TransferThreadPool.instance.queue.stop();
        TransferThreadPool.instance = null;
    }

    static JSONObject served(String file) throws Exception {
        // Paths are relative to the working directory, so the tests must run from the project root
        // for the fixtures to be found.
        return new JSONObject(Files.readString(Path.of("stubs/server", file)));
    }

    static boolean has(JSONArray list, String value) throws Exception {
        // Gives false for an empty list and for a null value, since equals(null) is false, so a
        // missing preference fails the assertion.
        for (int i = 0; i < list.length(); i++) if (list.getString(i).equals(value)) return true;
        return false;
    }

    String opened() {
        // The shadow's getNextStartedActivity removes the intent it returns, so each started
        // activity is seen once, and null means none started since the last call.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void storesServedSettingsThenOpensMenuAfterWait() throws Exception {
        MainIntroActivity splash = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        // The banner height must already be stored when setup returns, while the served settings
        // and words arrive later and are waited for.
        assertTrue(prefs.getInt(banner_height(), 0) > 0);
        assertTrue(Loop.until(() -> prefs.contains(counter()) && prefs.contains(text_list())));

        JSONObject s = served("settings.json");
        assertEquals(s.getInt("counter"), prefs.getInt(counter(), -1));
        assertEquals(s.getInt("free_key"), prefs.getInt(trialcallcount(), -1));
        JSONArray up = s.getJSONArray("up_info");
        assertEquals(up.getInt(0), prefs.getInt(version_cd(), -1));
        // The default is the opposite of the expected value, so an absent key fails: with
        // up_info[1] = 1 the expected value is true and the default false.
        assertEquals(up.getInt(1) == 1, prefs.getBoolean(up_priority(), up.getInt(1) != 1));
        assertEquals(up.getInt(2) == 1, prefs.getBoolean(servicefg(), up.getInt(2) != 1));
        // The served adflag draws 1 in 1 (index 2 = 1): a flag not forced on (0) is stored false.
        JSONArray ad = s.getJSONArray("adflag");
        assertEquals(ad.getInt(0) == 0, prefs.getBoolean(interstitial(), ad.getInt(0) != 0));
        assertEquals(ad.getInt(1) == 0, prefs.getBoolean(banner(), ad.getInt(1) != 0));
        assertEquals(s.getInt("flag_which") == 1, prefs.getBoolean(callty(), s.getInt("flag_which") != 1));
        // One entry is picked at random from each address list.
        assertTrue(has(s.getJSONArray("info_chat"), prefs.getString(livetalk(), null)));
        assertTrue(has(s.getJSONArray("info_rtc"), prefs.getString(vcptcc(), null)));
        JSONObject qb = s.getJSONObject("info_qb");
        assertEquals(qb.getString("qu_app_id_key"), prefs.getString(key_appid(), null));
        assertEquals(qb.getString("qu_authorization_key_key"), prefs.getString(key_auth_key(), null));
        assertEquals(qb.getString("qu_authorization_secret_key"), prefs.getString(key_auth_secret(), null));
        assertEquals(qb.getString("qu_account_key_key"), prefs.getString(key_acck(), null));
        JSONObject ids = s.getJSONObject("getids");
        assertEquals(ids.getString("getinterstitial"), prefs.getString(int_key(), null));
        assertEquals(ids.getString("getbanner"), prefs.getString(banner_key(), null));
        assertEquals(ids.getString("getappopen"), prefs.getString(app_open_key(), null));
        assertEquals(s.getString("redir_key"), prefs.getString(redirect_key(), null));
        Set<String> words = new HashSet<>();
        JSONArray list = served("text_list.json").getJSONArray("text_list");
        for (int i = 0; i < list.length(); i++) words.add(list.getString(i));
        // Compared as sets, so order and repeated words in the fixture do not matter.
        assertEquals(words, prefs.getStringSet(text_list(), null));

        // No app-open ad: the menu opens once 3.5 s have passed, and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3400));
        // 3.4 s is short of the 3.5 s wait, so no activity has started yet.
        assertNull(opened());
        assertFalse(splash.isFinishing());
        // Another 0.3 s brings the clock to 3.7 s, past the wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), opened());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fallsBackToOldAddressAndShowsLoadedAppOpenAd() throws Exception {
        // The first settings address points at a closed port on the backend's host.
        ServerSocket socket = new ServerSocket(0);
        // Keeps the host of ip() and swaps in the port of a socket closed right after, so nothing
        // listens there; reset clears the property.
        System.setProperty("backend.settings", ip().split(":")[0] + ":" + socket.getLocalPort());
        socket.close();
        // An app-open ad loads (its id stored by an earlier start): it shows at once, and when it
        // closes the menu opens without waiting.
        prefs.edit().putString(app_open_key(), "id").commit();
        AppOpenAd.loaded = true;
        MainIntroActivity splash = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        // idle runs only tasks already due and does not move the clock, so the menu must open
        // without the 3.5 s wait.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), opened());
        assertTrue(splash.isFinishing());

        // The settings still arrive, from the fallback address, with the same counter as the
        // fixture.
        assertTrue(Loop.until(() -> prefs.contains(counter())));
        assertEquals(served("settings.json").getInt("counter"), prefs.getInt(counter(), -1));
    }
}
