package app.chat.core.common.connection;

import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes this device off the chat waiting queue (sent from onPause while a search is pending),
 * with the same uuid header as the search.
 */
public class MatchCancelRequest extends d.b.b.w.h_2 {

    public MatchCancelRequest(FindMatchforMessage activity, int method, String url, k.a.c_2 body, MatchCancelResponseListener listener, MatchCancelErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> i() throws d.b.b.a_2 {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", ChatConnectionManager.uuid);
        return params;
    }
}
