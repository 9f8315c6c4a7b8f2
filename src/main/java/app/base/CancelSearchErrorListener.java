package app.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;


/**
 * A failed cancel is ignored; requestPending stays set, so the next pause tries again.
 */
public class CancelSearchErrorListener implements Response.ErrorListener {

    public FindMatchforVideoChat activity;

    public CancelSearchErrorListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
