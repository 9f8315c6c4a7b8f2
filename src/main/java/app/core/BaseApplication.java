package app.core;

import android.app.Application;
import android.content.SharedPreferences;

import app.chat.core.common.connection.ChatConnectionManager;

import java.util.UUID;

/**
 * Application base: publishes the application context and this device's uuid for the chat and
 * server calls. The uuid is created on the first start and kept in the package-named preferences.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ChatConnectionManager.appContext = this;
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        ChatConnectionManager.uuid = uuid;
    }
}
