package app.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * The video search (ocurlg): the headers name this user, uid = the QB user's id and uname = the
 * name typed on the sign-up screen.
 */
public class SearchRequest extends JsonObjectRequest {

    public FindMatchforVideoChat activity;

    public SearchRequest(FindMatchforVideoChat activity, int method, String url, JSONObject body,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("uid", String.valueOf(activity.currentUser.getId()));
        headers.put("uname", activity.partnerUsername);
        return headers;
    }
}
