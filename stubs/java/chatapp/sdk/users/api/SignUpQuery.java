// Stand-in for the QuickBlox SDK's sign-up query (renamed): gives the user a new random id and
// answers on the main looper; no user is an error.
package chatapp.sdk.users.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.Random;

public class SignUpQuery {
    public QBUser user;

    public SignUpQuery(QBUser user) {
        this.user = user;
    }

    public void performAsync(final QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(new QBResponseException("user is required"));
                } else {
                    user.id = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
                    callback.onSuccess(user, new Bundle());
                }
            }
        });
    }
}
