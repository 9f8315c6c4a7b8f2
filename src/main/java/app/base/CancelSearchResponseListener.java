package app.base;

import com.android.volley.Response;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;
import org.json.JSONObject;


/**
 * The user has left the waiting queue, so no further cancel is due.
 */
public class CancelSearchResponseListener implements Response.Listener<JSONObject> {

    public FindMatchforVideoChat activity;

    public CancelSearchResponseListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.requestPending = false;
    }
}
