/*
 * Robolectric tests for ParcelWriter's tagged blocks, the ValueBarPrefs slider preference, the
 * ListInfoPrefs list preference, NetworkMonitor's connectivity listeners and the main menu's row
 * spacing. The preference tests use a random key, so values stored in the shared default
 * preferences by another test are never read back. The settings helper places a preference in a
 * real PreferenceActivity so that its row view is bound. The main looper is idled after broadcasts
 * and layout so that queued work runs before the asserts.
 */
package com.evtaza.strangerschat.randomcalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.commonsettings.ListInfoPrefs;
import com.evtaza.strangerschat.randomcalling.commonsettings.ValueBarPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.parcel.ParcelWriter;
import app.support.NetworkMonitor;

/** The public pieces no screen calls (and the menu's row spacing). */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Writes block 2, which holds an int and a nested block 5, then block 10 after it. The test
     * then checks the raw headers and how seeking behaves inside and outside a block.
     */
    @Test
    public void parcelBlocksAreFramedFoundAndCopied() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        out.beginTag(2);
        parcel.writeInt(7);
        // The copy writes into the same parcel, so block 5 starts right after the int 7 and lies
        // inside block 2.
        ParcelWriter nested = (ParcelWriter) out.copy();
        nested.beginTag(5);
        parcel.writeString("inner");
        nested.endMarker();
        out.beginTag(10);
        parcel.writeInt(99);
        out.endMarker();

        // Headers hold length (header included) and tag: block 10 is 8 header + 4 data bytes, and
        // block 2 (at 0, the nested block inside) reaches up to block 10.
        int block10 = out.positions.get(10);
        parcel.setDataPosition(block10);
        assertEquals(12, parcel.readInt());
        assertEquals(10, parcel.readInt());
        // Offset 0 is block 2's header. Its first int equals block 10's start, so block 2 (header,
        // int 7 and block 5) ends exactly where block 10 begins.
        parcel.setDataPosition(0);
        assertEquals(block10, parcel.readInt());

        parcel.setDataPosition(0);
        // A fresh writer at position 0 acts as a reader: seekTag leaves the data position just
        // past the found block's header, which is why the next readInt gives 7.
        ParcelWriter in = new ParcelWriter(parcel);
        assertTrue(in.seekTag(2));
        assertEquals(7, parcel.readInt());
        // The copy reads from here to the end of block 2: it finds the nested block, not block 10.
        ParcelWriter sub = (ParcelWriter) in.copy();
        assertTrue(sub.seekTag(5));
        assertEquals("inner", parcel.readString());
        // Block 10 lies outside block 2, so the copy bounded to block 2 reports it as missing.
        assertFalse(sub.seekTag(10));
        // Tags are ordered by number: 10 comes after 2, and a missing 3 stops at 10.
        assertTrue(in.seekTag(10));
        assertEquals(99, parcel.readInt());
        // No block 3 was written, so this search returns false.
        assertFalse(in.seekTag(3));
        parcel.recycle();
    }

    /**
     * An empty activity that Robolectric can build as the host for a preference screen.
     */
    public static class Settings extends PreferenceActivity {
    }

    // A settings screen holding the preference, as a preference XML inflates it.
    static PreferenceActivity settings(Preference preference) {
        PreferenceActivity activity = Robolectric.buildActivity(Settings.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceManager().createPreferenceScreen(activity);
        screen.addPreference(preference);
        activity.setPreferenceScreen(screen);
        // PreferenceActivity binds its screen to the list through a posted message. Idling runs
        // that message, so the preference's views exist before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void valueBarReadsXmlRangeAndStoresDragsRoundedToStep() {
        // The random suffix keeps any value stored under this key in an earlier run from showing
        // up in place of the default.
        String key = "bar" + UUID.randomUUID();
        Application app = RuntimeEnvironment.getApplication();
        // max 500 (config_longAnimTime), min and step 200 (config_shortAnimTime).
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, key)
                .addAttribute(android.R.attr.max, "@android:integer/config_longAnimTime")
                .addAttribute(R.attr.min, "@android:integer/config_shortAnimTime")
                .addAttribute(R.attr.stepSize, "@android:integer/config_shortAnimTime")
                .addAttribute(android.R.attr.defaultValue, "@android:integer/config_shortAnimTime")
                .build();
        // Constructed with the attribute set, as inflation from XML would pass it.
        ValueBarPrefs pref = new ValueBarPrefs(app, attrs);
        PreferenceActivity activity = settings(pref);
        SeekBar bar = activity.findViewById(R.id.seekbar);
        // The summary is looked up beside the seek bar in the same row, not anywhere in the
        // activity.
        TextView summary = (TextView) ((View) bar.getParent()).findViewById(android.R.id.summary);
        assertEquals(500, bar.getMax());
        assertEquals(200, bar.getProgress());
        assertEquals("200", summary.getText().toString());

        // A drag to about 450 rounds down to 400; one near 0 is raised to the minimum 200, and
        // one to about 250 rounds down to it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        drag(bar, 0.9f);
        assertEquals(400, prefs.getInt(key, -1));
        assertEquals("400", pref.getSummary());
        drag(bar, 0.05f);
        assertEquals(200, prefs.getInt(key, -1));
        drag(bar, 0.5f);
        assertEquals("200", pref.getSummary());
        // The bar ends at 400 so that the next instance has a stored, non-default value to show.
        drag(bar, 0.9f);

        // Opened again, the stored value is shown instead of the default.
        ValueBarPrefs again = new ValueBarPrefs(app, attrs);
        assertEquals(400, ((SeekBar) settings(again).findViewById(R.id.seekbar)).getProgress());
        assertEquals("400", again.getSummary());

        // Made in code with only a context, it takes the default range (pref_default_int_value).
        assertEquals(1, ((SeekBar) settings(new ValueBarPrefs(app)).findViewById(R.id.seekbar)).getMax());
    }

    /**
     * Sends a down and an up touch at the given fraction of the track, measured between the
     * paddings, at y 1. The bar turns x into progress, about fraction times max, and the
     * preference then rounds that to the step; for example 0.9 of 500 is about 450, which is
     * stored as 400.
     */
    static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void listPrefInflatesFromXmlAndStoresThePick() {
        String key = "list" + UUID.randomUUID();
        Application app = RuntimeEnvironment.getApplication();
        // Entries and entryValues are the same platform array, so the entry shown for a value is
        // the value itself.
        ListInfoPrefs pref = new ListInfoPrefs(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, key)
                .addAttribute(android.R.attr.entries, "@android:array/phoneTypes")
                .addAttribute(android.R.attr.entryValues, "@android:array/phoneTypes")
                .addAttribute(android.R.attr.defaultValue, "Mobile")
                .build());
        // Attaching the preference to a screen writes the default "Mobile", because nothing is
        // stored yet under the fresh key.
        settings(pref);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("Mobile", prefs.getString(key, null));
        // The pick is both shown as the entry and written under the key.
        pref.setValue("Work");
        assertEquals("Work", pref.getEntry().toString());
        assertEquals("Work", prefs.getString(key, null));
    }

    @Test
    public void networkListenersGetLiveStateOnEachBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkMonitor monitor = new NetworkMonitor(app);
        List<Boolean> seen = new ArrayList<>();
        // A method reference held in one variable, so both add calls register the very same
        // object.
        NetworkMonitor.ConnectivityListener listener = seen::add;
        monitor.listeners.add(listener);
        // The same listener is added twice. The expected three values for three broadcasts show
        // that it is still called only once per broadcast.
        monitor.listeners.add(listener);

        // The live state counts, not the broadcast's extras.
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(broadcast);
        // Idling delivers the broadcast to the monitor's receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // Having no active network at all also counts as offline, even though this broadcast
        // carries no extra.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false, false), seen);
    }

    @Test
    public void menuRowsGetTopSpacingOnlyOnTheFirstRow() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = menu.findViewById(R.id.recyclermain);
        // 12 dp in pixels, with densityDpi / 160 as the dp scale; at 160 dpi that is 12 px, and at
        // 240 dpi it is 18 px.
        int spacing = (int) (12 * (menu.getResources().getDisplayMetrics().densityDpi / 160f));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals(2, list.getChildCount());
        assertTrue(spacing > 0 && first.getHeight() > 0);
        // The first row sits one spacing below the list's top padding and one spacing in from its
        // left padding.
        assertEquals(list.getPaddingTop() + spacing, first.getTop());
        assertEquals(spacing, first.getLeft() - list.getPaddingLeft());
        // One gap between rows: the first row's bottom spacing, no top spacing on the second.
        assertEquals(first.getBottom() + spacing, second.getTop());
    }
}
