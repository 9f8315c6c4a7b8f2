package app.chat.core.common.connection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

/**
 * A failed leave-queue request is ignored; waitingForMatch stays set, so the next onPause
 * sends it again.
 */
public class MatchCancelErrorListener implements Response.ErrorListener {
    public final FindMatchforMessage activity;

    public MatchCancelErrorListener(FindMatchforMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
