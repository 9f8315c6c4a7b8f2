// Stand-in for the IronSource event reporter: events are kept in a list (nothing is sent).
package com.ironsource.mediationsdk.events;

import com.ironsource.eventsmodule.EventData;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoEventsManager {
    public static RewardedVideoEventsManager instance = new RewardedVideoEventsManager();

    public List<EventData> events = new ArrayList<>();

    public static RewardedVideoEventsManager getInstance() {
        return instance;
    }

    public void log(EventData event) {
        events.add(event);
    }
}
