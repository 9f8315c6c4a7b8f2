/*
 * Robolectric tests build the main menu straight from its intent and check its two rows, the terms
 * dialog that gates them, the permission request for the video row and the manual-grant dialog
 * after a refusal. They also cover the interstitial wait that comes before a screen opens, and the
 * update, stop and exit dialogs chosen by preferences. The last test checks the blocked flag the
 * menu stores from the backend. Preference keys come from CipherClient getters, and reset clears
 * the statics each test may change. tap clicks a row by its index and idles the main looper; next
 * and opened pop the next activity start.
 */
package com.evtaza.strangerschat.randomcalling.start;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.os.Looper.getMainLooper;
import static net.idik.lib.cipher.so.CipherClient.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.evtaza.strangerschat.randomcalling.Loop;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCalluserage;
import com.evtaza.strangerschat.randomcalling.randomchat.ChatMainListScreen;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import com.ironsource.mediationsdk.IronSource;

import app.chat.core.common.connection.ChatConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** The main menu (rows, terms, permissions, ad path, update/stop/exit dialogs, blocked check). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The order matters: the test compares it with the requested array element by element.
     */
    static final String[] PERMS = {READ_PHONE_STATE, CAMERA, RECORD_AUDIO};
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
    }

    @After
    public void reset() {
        // Statics persist across tests in one JVM, so the launch count, ad flag, ad listener and
        // transfer pool are cleared.
        MainApplication.launchCount = 0;
        IronSource.interstitialReady = false;
        IronSource.interstitialListener = null;
        if (TransferThreadPool.instance != null) TransferThreadPool.instance.queue.stop();
        TransferThreadPool.instance = null;
    }

    // The menu as the splash opens it (MainActivity.start).
    MainActivity menu() {
        // Built with the intent the splash would send and run through resume, so onCreate's
        // dialogs are already showing.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    void tap(MainActivity menu, int row) {
        ((RecyclerView) menu.findViewById(R.id.recyclermain)).getChildAt(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    Intent next() {
        // Pops the next queued activity start; it returns null when nothing was started since the
        // last pop.
        return shadowOf(app).getNextStartedActivity();
    }

    String opened() {
        Intent next = next();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsTermsAndPermissions() {
        MainActivity menu = menu();
        RecyclerView list = menu.findViewById(R.id.recyclermain);
        assertEquals(2, list.getChildCount());
        int[][] rows = {{R.drawable.first_list_dg_lvc, R.string.one, R.string.subone}, {R.drawable.first_list_dg_chat, R.string.two, R.string.subtwo}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], shadowOf(((ImageView) row.findViewById(R.id.home_list_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(menu.getString(rows[i][1]), ((TextView) row.findViewById(R.id.home_list_title)).getText().toString());
            assertEquals(menu.getString(rows[i][2]), ((TextView) row.findViewById(R.id.home_list_subtitle)).getText().toString());
        }

        // Before the terms are accepted a tap only opens the terms dialog.
        tap(menu, 1);
        MainActivity.TermsDialog terms = (MainActivity.TermsDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertNull(next());
        // The terms dialog loads its text from the bundled asset page.
        assertEquals("file:///android_asset/termsofuse.html", shadowOf(terms.termsWeb).getLastLoadedUrl());
        terms.firstCheck.performClick();
        // One checked box is not enough: accept shows a toast and the dialog stays open until both
        // are checked.
        terms.acceptButton.performClick();
        assertEquals("Select Above Options to Continue", ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());
        terms.secondCheck.performClick();
        terms.acceptButton.performClick();
        assertFalse(terms.isShowing());

        // Video row: asks for the three permissions; refused, the manual-grant dialog.
        tap(menu, 0);
        // No new dialog opens; the latest one is still the terms dialog.
        assertSame(terms, ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // The permission request itself appears as a started intent with this action, and nothing
        // else is started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(next());
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        menu.onRequestPermissionsResult(3, PERMS, refused);
        AlertDialog grant = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Access", shadowOf(grant).getTitle().toString());
        // The positive button of the manual-grant dialog opens the app's details settings page.
        grant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(grant.isShowing());
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        menu.onRequestPermissionsResult(3, PERMS, refused);
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        // A second refusal is cancelled this time, and nothing is started.
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(cancel.isShowing());
        assertNull(next());
        // Cancelled: this screen asks no more.
        tap(menu, 0);
        assertNull(next());

        // Once all three are granted, the video row opens its screen and the text row opens the
        // chat list.
        shadowOf(app).grantPermissions(PERMS);
        tap(menu, 0);
        assertEquals(RVCalluserage.class.getName(), opened());
        tap(menu, 1);
        assertEquals(ChatMainListScreen.class.getName(), opened());
    }

    @Test
    public void interstitialPathOnBothRows() {
        // commit writes synchronously, so the menu built next already reads the terms as accepted,
        // ads on and a counter of 2.
        prefs.edit().putBoolean(tcondpar(), true).putBoolean(interstitial(), true).putInt(counter(), 2).commit();
        shadowOf(app).grantPermissions(PERMS);
        IronSource.interstitialReady = true;
        MainActivity menu = menu();
        for (int row = 1; row >= 0; row--) {
            String screen = (row == 0 ? RVCalluserage.class : ChatMainListScreen.class).getName();
            // Below the counter the row opens its screen at once, ad or not.
            tap(menu, row);
            assertEquals(screen, opened());
            // At the counter with an ad ready: the "loading ad" wait, then the ad, then the screen.
            IronSource.interstitialReady = true;
            tap(menu, row);
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait instanceof ProgressDialog && wait.isShowing());
            // After 2200 ms nothing has opened yet; 50 ms more, 2250 ms in all, closes the wait
            // and opens the screen.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2200));
            assertNull(next());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            assertFalse(wait.isShowing());
            assertFalse(IronSource.interstitialReady);
            assertEquals(screen, opened());
            // The count goes back to 0 after the ad, so the loop's next row starts below the
            // counter again.
            assertEquals(0, MainApplication.launchCount);
        }
    }

    @Test
    public void updateStopAndExitDialogs() throws Exception {
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // A stored version above the installed versionCode makes the menu show the update dialog,
        // closable at first.
        prefs.edit().putInt(version_cd(), installed + 1).commit();
        menu();
        MainActivity.UpdateDialog update = (MainActivity.UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, update.closeButton.getVisibility());
        update.closeButton.performClick();
        assertFalse(update.isShowing());

        // With "up_priority" set, the close button is gone and back does not dismiss the dialog;
        // only update opens the store and finishes the menu.
        prefs.edit().putBoolean(up_priority(), true).commit();
        MainActivity menu = menu();
        update = (MainActivity.UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.closeButton.getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.updateNow.performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(menu.isFinishing());

        // With "servicefg" set, the stop dialog shows, and neither back nor a touch outside
        // dismisses it.
        prefs.edit().putBoolean(servicefg(), true).commit();
        menu();
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop instanceof MainActivity.StopDialog);
        stop.onBackPressed();
        assertTrue(stop.isShowing());
        assertFalse(shadowOf(stop).isCancelableOnTouchOutside());

        // With both keys removed, back only asks to exit; the negative button keeps the menu and
        // the positive button finishes it.
        prefs.edit().remove(servicefg()).remove(version_cd()).commit();
        menu = menu();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            menu.onBackPressed();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
            assertFalse(menu.isFinishing());
            exit.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(exit.isShowing());
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void blockedCheckStoresServerAnswerForThisUuid() throws Exception {
        menu();
        assertTrue(Loop.until(() -> prefs.contains(blckedcheck())));
        // The first check stores false for a uuid that has not been reported.
        assertFalse(prefs.getBoolean(blckedcheck(), true));
        // Once this device's uuid is reported (ru2), the server answers it is blocked.
        HttpURLConnection report = (HttpURLConnection) new URL(UrlBuilder.build(ip()) + ru2()).openConnection();
        report.setRequestProperty("uuid", ChatConnectionManager.uuid);
        report.setRequestProperty("type", "test");
        // getResponseCode sends the request; a 200 means the report reached the backend.
        assertEquals(200, report.getResponseCode());
        menu();
        // A new menu checks again and now stores true for this uuid.
        assertTrue(Loop.until(() -> prefs.getBoolean(blckedcheck(), false)));
    }
}
