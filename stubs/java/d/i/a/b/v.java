// Stand-in for the QuickBlox "delete user" query (scrambled name): answered as done on the main looper.
package d.i.a.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

public class v {
    public QBUser user;

    public v(QBUser user) {
        this.user = user;
    }

    public void performAsync(final QBEntityCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null, new Bundle());
            }
        });
    }
}
