// Stand-in for the IronSource adapter repository: plain data. e = meta data (key -> values); a and b
// = the live adapters, always empty here since no ad network is loaded; i/h log.
package com.ironsource.mediationsdk;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRepository {
    public static AdapterRepository g = new AdapterRepository();
    // lock
    public static Object h = new Object();

    public Map<String, List> e = new HashMap<>();
    public Map<String, AbstractAdapter> a = new HashMap<>();
    public Map<String, AdapterBaseWrapper> b = new HashMap<>();

    // error report
    public void i(int code, String message) {
        Log.e("IronSource", code + ": " + message);
    }

    public void h(String message) {
        Log.i("IronSource", message);
    }
}
