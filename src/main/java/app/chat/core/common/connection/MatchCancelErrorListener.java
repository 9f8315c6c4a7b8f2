package app.chat.core.common.connection;

import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

/**
 * A failed leave-queue request is ignored; waitingForMatch stays set, so the next onPause
 * sends it again.
 */
public class MatchCancelErrorListener implements d.b.b.q.a_2 {
    public final FindMatchforMessage activity;

    public MatchCancelErrorListener(FindMatchforMessage activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.b.b.u error) {

    }
}
