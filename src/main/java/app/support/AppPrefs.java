/*
 * Static helpers over the "VideoChatApp" preference file: strings are read and booleans written,
 * each call reopening the file and storing it in the shared prefs field.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static SharedPreferences prefs;

    public static String getPreference(String key, String defValue, Context context){
        prefs = context.getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public static void setPreference(String key, boolean value, Context context){
        prefs = context.getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
}
