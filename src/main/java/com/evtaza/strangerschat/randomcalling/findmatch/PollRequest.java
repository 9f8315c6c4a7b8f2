package com.evtaza.strangerschat.randomcalling.findmatch;

import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Takes this user off the waiting queue (sent from onPause while a search is pending). The
 * headers are the ones of the search request: the user's id and name.
 */
public class PollRequest extends JsonObjectRequest {
    public final FindMatchOwn activity;

    public PollRequest(FindMatchOwn activity, int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        int myId = PreferenceManager.getDefaultSharedPreferences(activity).getInt("user_id", 0);
        headers.put("uid", String.valueOf(myId));
        headers.put("uname", activity.selfUsername);
        return headers;
    }
}
