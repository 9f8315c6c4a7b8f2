package app.chat.core.common.connection;

import com.android.volley.Response;
import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;
import org.json.JSONObject;

/**
 * The device is off the queue: no search is pending any more.
 */
public class MatchCancelResponseListener implements Response.Listener<JSONObject> {
    public final FindMatchforMessage activity;

    public MatchCancelResponseListener(FindMatchforMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.waitingForMatch = false;
    }
}
