// Stand-in for the QuickBlox SDK's settings (renamed): keeps the credentials it is given.
package chatapp.sdk.users.api;

import android.content.Context;

public class SdkSettings {
    public static SdkSettings instance;
    public Context context;
    public String appId, authKey, authSecret;
    public String accountKey;

    public static SdkSettings getInstance() {
        if (instance == null) {
            instance = new SdkSettings();
        }
        return instance;
    }

    public void init(Context context, String appId, String authKey, String authSecret) {
        this.context = context;
        this.appId = appId;
        this.authKey = authKey;
        this.authSecret = authSecret;
    }
}
