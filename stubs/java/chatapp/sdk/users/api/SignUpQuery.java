// Stand-in for the QuickBlox SDK's sign-up query (renamed): gives the user the next id and
// answers on the main looper; no user is an error.
package chatapp.sdk.users.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.users.model.QBUser;

import d.i.c.c_2;
import d.i.c.k.a_2;

public class SignUpQuery {
    public static int lastId;
    public QBUser user;

    public SignUpQuery(QBUser user) {
        this.user = user;
    }

    public void performAsync(final c_2<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.b(new a_2("user is required"));
                } else {
                    user.id = ++lastId;
                    callback.a(user, new Bundle());
                }
            }
        });
    }
}
