/*
 * Stores the video-call user's id, login, password and full name in the private qb_user_prefs file
 * and rebuilds a QBUser from them; one lazily created instance, built on the application object,
 * serves the whole process.
 */
package chatapp.core.video.calling.helpers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.quickblox.users.model.QBUser;

/**
 * Keeps the signed-in video-call user (keys qb_user_*) and the room name (current_room_name).
 */
public class SharedPrefsHelper {

    public static SharedPrefsHelper instance;
    public SharedPreferences preferences;

    public SharedPrefsHelper(Context context) {
        preferences = context.getSharedPreferences("qb_user_prefs", Context.MODE_PRIVATE);
    }

    /**
     * MainApplication.instance must already be set, since the first call builds the helper on it.
     */
    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper(MainApplication.instance);
        }
        return instance;
    }

    // Integers stay integers, anything else is kept as its text
    public void save(String key, Object value) {
        // A null value throws NullPointerException at toString; apply updates the in-memory values
        // at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public boolean hasQbUser() {
        return preferences.contains("qb_user_login") && preferences.contains("qb_user_password");
    }

    public QBUser getQbUser() {
        // Login and password must both be stored; the id falls back to 0 and the full name to null
        // when missing.
        if (!hasQbUser()) {
            return null;
        }
        QBUser user = new QBUser(preferences.getInt("qb_user_id", 0));
        user.setLogin(preferences.getString("qb_user_login", null));
        user.setPassword(preferences.getString("qb_user_password", null));
        user.setFullName(preferences.getString("qb_user_full_name", null));
        return user;
    }
}
