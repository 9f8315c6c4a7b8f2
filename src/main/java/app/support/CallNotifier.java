/*
 * Lets only one call through at a time: a new session is kept in the static currentCall and opens
 * FindMatchforVideoChat with isRunForCall set, and sessions arriving before that one closes are
 * ignored. Closing the kept session empties the slot.
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

/**
 * Listener for incoming calls
 */

public class CallNotifier extends QBRTCClientSessionCallbacksImpl {

    public static CallNotifier instance;
    public static QBRTCSession currentCall;
    public Context context;

    public CallNotifier(Context _context) {
        context = _context;
    }

    /**
     * Get current instance or create new
     */
    public static CallNotifier getInstance(Context context) {
        // Lazy singleton; the first caller's context is kept and later contexts are ignored.
        if (instance == null) {
            instance = new CallNotifier(context);
        }
        return instance;
    }

    @Override
    public void onReceiveNewSession(QBRTCSession call) {

        if (currentCall == null) {
            currentCall = call;

            Intent intent = new Intent(context, FindMatchforVideoChat.class);
            // NEW_TASK lets a non-activity context start the screen; REORDER_TO_FRONT brings an
            // existing instance forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isRunForCall", true);

            context.startActivity(intent);
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession call) {
        if (call.equals(currentCall)) {
            currentCall = null;
        }
    }
}
