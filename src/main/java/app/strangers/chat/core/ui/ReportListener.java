package app.strangers.chat.core.ui;

/**
 * Called with the chosen report reason: 4, 5 or 6 for the three issue rows.
 */
public interface ReportListener {
    void onReport(int room_id);
}
