package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;
import org.json.JSONObject;

/**
 * Leaves the video waiting queue (ocurld), with the same headers as SearchRequest.
 */
public class CancelSearchRequest extends SearchRequest {

    public CancelSearchRequest(FindMatchforVideoChat activity, int method, String url, JSONObject body,
                               CancelSearchResponseListener listener, CancelSearchErrorListener errorListener) {
        super(activity, method, url, body, listener, errorListener);
    }
}
