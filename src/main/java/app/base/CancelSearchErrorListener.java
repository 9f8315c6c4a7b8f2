package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import d.b.b.q;
import d.b.b.u;

/**
 * A failed cancel is ignored; requestPending stays set, so the next pause tries again.
 */
public class CancelSearchErrorListener implements q.a_2 {

    public FindMatchforVideoChat activity;

    public CancelSearchErrorListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {

    }
}
