// Stand-in for the IronSource log: writes to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronSourceLoggerManager {
    public static IronSourceLoggerManager instance = new IronSourceLoggerManager();

    // getLogger
    public static IronSourceLoggerManager d() {
        return instance;
    }

    // log(tag, message, level)
    public void b(IronSourceLogger.IronSourceTag tag, String message, int level) {
        Log.i("IronSource", tag + ": " + message);
    }
}
