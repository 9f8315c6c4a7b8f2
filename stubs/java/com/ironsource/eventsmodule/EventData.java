// Stand-in for the IronSource event: its id and JSON data.
package com.ironsource.eventsmodule;

import org.json.JSONObject;


public class EventData {
    public int eventId;
    public JSONObject data;

    public EventData(int eventId, JSONObject data) {
        this.eventId = eventId;
        this.data = data;
    }
}
