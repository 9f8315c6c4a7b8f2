package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaves the video waiting queue (ocurld), with the same headers as SearchRequest.
 */
public class CancelSearchRequest extends d.b.b.w.h_2 {

    public FindMatchforVideoChat activity;

    public CancelSearchRequest(FindMatchforVideoChat activity, int method, String url, k.a.c_2 body,
                               CancelSearchResponseListener listener, CancelSearchErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> i() throws d.b.b.a_2 {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("uid", String.valueOf(activity.currentUser.getId()));
        headers.put("uname", activity.partnerUsername);
        return headers;
    }
}
