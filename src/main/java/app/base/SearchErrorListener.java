package app.base;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import d.b.b.q;
import d.b.b.u;

/**
 * A failed search is ignored; the screen stays in its searching look.
 */
public class SearchErrorListener implements q.a_2 {

    public FindMatchforVideoChat activity;

    public SearchErrorListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {

    }
}
