// Stand-in for the IronSource utilities: the meta data event JSON and a log line.
package com.ironsource.mediationsdk.utils;

import android.util.Log;

import org.json.JSONArray;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;


public class IronSourceUtils {
    public static JSONObject v(String key, List<String> values, List appliedValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("values", new JSONArray(values));
            json.put("appliedValues", new JSONArray(appliedValues));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void a0(String message) {
        Log.i("IronSource", message);
    }
}
