// Stand-in for the QuickBlox SDK's sign-in query (renamed): signs the user in on the main looper.
package chatapp.sdk.users.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

public class SignInQuery {
    public QBUser user;

    public SignInQuery(QBUser user) {
        this.user = user;
    }

    public void performAsync(final QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(user, new Bundle());
            }
        });
    }
}
