package com.evtaza.strangerschat.randomcalling.listeners;

/**
 * The screen that receives match offers. MatchManager calls it on the main thread when another
 * user's offer arrives over the broker.
 */
public interface AdEventListener {

    void startCallWithData(k.a.c_2 data, boolean isCaller);
}
