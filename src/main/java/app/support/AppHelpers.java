package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;

import chatapp.core.video.calling.keys.UrlBuilder;
import chatapp.sdk.users.api.SdkSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.idik.lib.cipher.so.CipherClient;

/**
 * App helpers: profile preferences, blocked users, network check, toast,
 * message time, SDK settings, call session id, and the live video-search screen.
 */
public class AppHelpers {

    // The live video-search screen (FindMatchforVideoChat); the phone-state receiver acts only while set
    public static Object videoSearchScreen;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // Save a profile preference
    public static void saveProfilePref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // Read a profile preference
    public static String readProfilePref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    // Is the network available
    public static boolean isNetworkAvailable(Context context) {
        return MainApplication.instance.isNetworkConnected();
    }

    // Has this user been blocked; video and chat keep separate lists
    public static boolean isBlocked(Context context, String uid, boolean video) {
        return prefs(context).getStringSet(video ? "blocked_video" : "blocked_chat", new HashSet<String>()).contains(uid);
    }

    // Block this user
    public static void block(Context context, String uid, boolean video) {
        String key = video ? "blocked_video" : "blocked_chat";
        Set<String> blocked = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        blocked.add(uid);
        prefs(context).edit().putStringSet(key, blocked).apply();
    }

    public static void toast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    // Time of a message (epoch ms as text) for its bubble
    public static String messageTime(String time) {
        return new SimpleDateFormat("hh:mm a").format(new Date(Long.parseLong(time)));
    }

    // Init the call SDK settings from the stored keys, as RVCallusername.initQuickBlox does
    public static void initCallSdk(Context context) {
        try {
            SharedPreferences preferences = prefs(context);
            SdkSettings.getInstance().init(context,
                    UrlBuilder.decode(preferences.getString(CipherClient.key_appid(), CipherClient.qu_app_id())),
                    UrlBuilder.decode(preferences.getString(CipherClient.key_auth_key(), CipherClient.qu_authorization_key())),
                    UrlBuilder.decode(preferences.getString(CipherClient.key_auth_secret(), CipherClient.qu_authorization_secret())));
            SdkSettings.getInstance().accountKey =
                    UrlBuilder.decode(preferences.getString(CipherClient.key_acck(), CipherClient.qu_account_key()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // New call session id
    public static String newCallSessionId() {
        return UUID.randomUUID().toString();
    }
}
