package com.evtaza.strangerschat.randomcalling.listeners;

import org.json.JSONObject;

/**
 * The screen that receives match offers. MatchManager calls it on the main thread when another
 * user's offer arrives over the broker.
 */
public interface AdEventListener {

    void startCallWithData(JSONObject data, boolean isCaller);
}
