package app.base;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;


/**
 * A failed search says so; the screen stays in its searching look, as after the no-user dialog.
 */
public class SearchErrorListener implements Response.ErrorListener {

    public FindMatchforVideoChat activity;

    public SearchErrorListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new AlertDialog.Builder(activity)
                .setMessage("Please try again to get connected")
                .setPositiveButton("OK", null)
                .show();
    }
}
