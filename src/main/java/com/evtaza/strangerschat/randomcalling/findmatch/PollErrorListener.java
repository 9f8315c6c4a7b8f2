package com.evtaza.strangerschat.randomcalling.findmatch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

/**
 * A failed leave-queue request is ignored; hasPendingCall stays set, so the next onPause
 * sends it again.
 */
public class PollErrorListener implements Response.ErrorListener {
    public final FindMatchOwn activity;

    public PollErrorListener(FindMatchOwn activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
