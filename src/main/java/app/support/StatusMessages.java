/*
 * Maps integer call-state codes to string resource ids, filled once when the class loads; a code
 * with no entry gives null from get().
 */
package app.support;

import android.util.SparseArray;

import com.evtaza.strangerschat.randomcalling.R;

public class StatusMessages {
    // Call session state codes mapped to their status text
    public static final SparseArray<Integer> STATUS_STRING_IDS = new SparseArray<>();

    static {
        STATUS_STRING_IDS.put(3, R.string.opponent_pending);
        STATUS_STRING_IDS.put(4, R.string.text_status_connect);
        STATUS_STRING_IDS.put(5, R.string.text_status_checking);
        STATUS_STRING_IDS.put(6, R.string.text_status_connected);
        // Several codes share a message: 7 and 9 both map to disconnected, and 10 and 11 both to
        // no answer.
        STATUS_STRING_IDS.put(7, R.string.text_status_disconnected);
        STATUS_STRING_IDS.put(8, R.string.opponent_closed);
        STATUS_STRING_IDS.put(9, R.string.text_status_disconnected);
        STATUS_STRING_IDS.put(10, R.string.text_status_no_answer);
        STATUS_STRING_IDS.put(11, R.string.text_status_no_answer);
        STATUS_STRING_IDS.put(12, R.string.text_status_rejected);
        STATUS_STRING_IDS.put(13, R.string.text_status_hang_up);
    }
}
