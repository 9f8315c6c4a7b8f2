// Stand-in for the QuickBlox chat service (scrambled name): chat login succeeds on the main
// looper; there is no XMPP connection behind it.
package d.i.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.users.model.QBUser;

import d.i.c.c_2;
import d.i.c.k.a_2;

public class i_2 {
    public static i_2 instance;
    // the ping manager, made lazily by the app's keep-alive
    public u h;
    // the XMPP connection (none here)
    public Object b;
    public boolean loggedIn;

    public static i_2 j() {
        if (instance == null) {
            instance = new i_2();
        }
        return instance;
    }

    // isLoggedIn
    public boolean o() {
        return loggedIn;
    }

    public void login(final QBUser user, final c_2<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null || user.getId() == null) {
                    callback.b(new a_2("user id is required"));
                } else {
                    loggedIn = true;
                    callback.a(null, new Bundle());
                }
            }
        });
    }

    // destroy: logs out and drops the ping manager
    public void h() {
        loggedIn = false;
        h = null;
    }
}
