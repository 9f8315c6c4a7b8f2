package app.base;

import android.app.AlertDialog;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import d.b.b.q;
import d.b.b.u;

/**
 * A failed search says so; the screen stays in its searching look, as after the no-user dialog.
 */
public class SearchErrorListener implements q.a_2 {

    public FindMatchforVideoChat activity;

    public SearchErrorListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        new AlertDialog.Builder(activity)
                .setMessage("Please try again to get connected")
                .setPositiveButton("OK", null)
                .show();
    }
}
