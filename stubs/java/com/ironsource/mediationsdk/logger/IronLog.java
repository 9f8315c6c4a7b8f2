// Stand-in for the IronSource log channels: writes to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void info(String message) {
        Log.i("IronSource", name() + ": " + message);
    }
}
