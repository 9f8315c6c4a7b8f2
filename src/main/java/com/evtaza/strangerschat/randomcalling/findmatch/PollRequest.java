package com.evtaza.strangerschat.randomcalling.findmatch;

import android.preference.PreferenceManager;

import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes this user off the waiting queue (sent from onPause while a search is pending). The
 * headers are the ones of the search request: the user's id and name.
 */
public class PollRequest extends d.b.b.w.h_2 {
    public final FindMatchOwn activity;

    public PollRequest(FindMatchOwn activity, int method, String url, k.a.c_2 body, d.b.b.q.b_2 listener, d.b.b.q.a_2 errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> i() throws d.b.b.a_2 {
        HashMap<String, String> headers = new HashMap<String, String>();
        int myId = PreferenceManager.getDefaultSharedPreferences(activity).getInt("user_id", 0);
        headers.put("uid", String.valueOf(myId));
        headers.put("uname", activity.selfUsername);
        return headers;
    }
}
