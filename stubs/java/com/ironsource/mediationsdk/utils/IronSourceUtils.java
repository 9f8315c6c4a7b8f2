// Stand-in for the IronSource utilities: the meta data event JSON (bundled org.json k.a.c_2) and a log line.
package com.ironsource.mediationsdk.utils;

import android.util.Log;

import org.json.JSONArray;

import java.util.List;

import k.a.b_2;
import k.a.c_2;

public class IronSourceUtils {
    public static c_2 v(String key, List<String> values, List appliedValues) {
        c_2 json = new c_2();
        try {
            json.B("key", key);
            json.B("values", new JSONArray(values));
            json.B("appliedValues", new JSONArray(appliedValues));
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void a0(String message) {
        Log.i("IronSource", message);
    }
}
