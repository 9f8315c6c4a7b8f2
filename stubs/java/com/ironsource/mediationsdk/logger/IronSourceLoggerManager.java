// Stand-in for the IronSource log: writes to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronSourceLoggerManager {
    public static IronSourceLoggerManager instance = new IronSourceLoggerManager();

    public static IronSourceLoggerManager getLogger() {
        return instance;
    }

    public void log(IronSourceLogger.IronSourceTag tag, String message, int level) {
        Log.i("IronSource", tag + ": " + message);
    }
}
