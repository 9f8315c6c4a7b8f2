package app.chat.core.common.connection;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Takes this device off the chat waiting queue (sent from onPause while a search is pending),
 * with the same uuid header as the search.
 */
public class MatchCancelRequest extends JsonObjectRequest {

    public MatchCancelRequest(FindMatchforMessage activity, int method, String url, JSONObject body, MatchCancelResponseListener listener, MatchCancelErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", ChatConnectionManager.uuid);
        return params;
    }
}
