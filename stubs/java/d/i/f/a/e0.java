// Stand-in for the QuickBlox RTC client (scrambled name): holds the sessions and the session
// callbacks; it receives no calls by itself (there is no signalling behind it).
package d.i.f.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import d.i.f.a.d1.d_2;

public class e0 {
    public static e0 instance;
    // the SDK logger
    public static final Logger p = new Logger();
    // the SDK internals a session is built with (none here)
    public Object k, a, n;
    public Map<String, i0> m = new HashMap<>();
    public ArrayList<d_2> callbacks = new ArrayList<>();

    public static e0 k(Context context) {
        if (instance == null) {
            instance = new e0();
        }
        return instance;
    }

    public void addSessionCallbacksListener(d_2 listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public static class Logger {
        public void a(String tag, String message) {
            Log.d("QBRTCClient" + tag, message);
        }
    }
}
