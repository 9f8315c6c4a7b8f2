package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import java.util.HashMap;
import java.util.Map;

/**
 * The video search (ocurlg): the headers name this user, uid = the QB user's id and uname = the
 * name typed on the sign-up screen.
 */
public class SearchRequest extends d.b.b.w.h_2 {

    public FindMatchforVideoChat activity;

    public SearchRequest(FindMatchforVideoChat activity, int method, String url, k.a.c_2 body,
                         d.b.b.q.b_2 listener, d.b.b.q.a_2 errorListener) {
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
