package com.evtaza.strangerschat.randomcalling.findmatch;

import com.android.volley.Response;
import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;
import org.json.JSONObject;

/**
 * The user is off the queue: nothing is pending any more.
 */
public class PollSuccessListener implements Response.Listener<JSONObject> {
    public final FindMatchOwn activity;

    public PollSuccessListener(FindMatchOwn activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.hasPendingCall = false;
    }
}
