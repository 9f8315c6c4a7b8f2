package com.evtaza.strangerschat.randomcalling.findmatch;

import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;

/**
 * The user is off the queue: nothing is pending any more.
 */
public class PollSuccessListener implements d.b.b.q.b_2 {
    public final FindMatchOwn activity;

    public PollSuccessListener(FindMatchOwn activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        activity.hasPendingCall = false;
    }
}
