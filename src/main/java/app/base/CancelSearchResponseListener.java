package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import d.b.b.q;

/**
 * The user has left the waiting queue, so no further cancel is due.
 */
public class CancelSearchResponseListener implements q.b_2 {

    public FindMatchforVideoChat activity;

    public CancelSearchResponseListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        activity.requestPending = false;
    }
}
