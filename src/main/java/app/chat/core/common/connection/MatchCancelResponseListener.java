package app.chat.core.common.connection;

import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

/**
 * The device is off the queue: no search is pending any more.
 */
public class MatchCancelResponseListener implements d.b.b.q.b_2 {
    public final FindMatchforMessage activity;

    public MatchCancelResponseListener(FindMatchforMessage activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        activity.waitingForMatch = false;
    }
}
