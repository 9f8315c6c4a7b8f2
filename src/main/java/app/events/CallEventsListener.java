package app.events;

/**
 * A screen that can start a call to a user the search found (FindMatchforVideoChat).
 */
public interface CallEventsListener {
    void startVideoCall(boolean videocall, String userid, String partnerName);
}
