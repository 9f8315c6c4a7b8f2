package com.evtaza.strangerschat.randomcalling.findmatch;

import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

/**
 * A failed leave-queue request is ignored; hasPendingCall stays set, so the next onPause
 * sends it again.
 */
public class PollErrorListener implements d.b.b.q.a_2 {
    public final FindMatchOwn activity;

    public PollErrorListener(FindMatchOwn activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.b.b.u error) {

    }
}
