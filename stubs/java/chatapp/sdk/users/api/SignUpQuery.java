// Stand-in for the QuickBlox SDK's sign-up query (renamed): gives the user a new random id and
// answers on the main looper; no user is an error.
package chatapp.sdk.users.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.users.model.QBUser;

import java.util.Random;

import d.i.c.c_2;
import d.i.c.k.a_2;

public class SignUpQuery {
    public QBUser user;

    public SignUpQuery(QBUser user) {
        this.user = user;
    }

    public void performAsync(final c_2<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(new a_2("user is required"));
                } else {
                    user.id = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
                    callback.onSuccess(user, new Bundle());
                }
            }
        });
    }
}
