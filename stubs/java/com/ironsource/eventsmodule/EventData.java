// Stand-in for the IronSource event: its id and JSON data.
package com.ironsource.eventsmodule;

import k.a.c_2;

public class EventData {
    public int eventId;
    public c_2 data;

    public EventData(int eventId, c_2 data) {
        this.eventId = eventId;
        this.data = data;
    }
}
