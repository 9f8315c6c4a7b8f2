// Stand-in for the QuickBlox ping request (scrambled name): the constructor "sends" the ping, which
// is answered on the main looper: success while the chat is logged in, else an error.
package d.i.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import d.i.c.c_2;
import d.i.c.k.a_2;

public class t {
    public t(u manager, String target, Object connection, final c_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (i_2.getInstance().isLoggedIn()) {
                    callback.onSuccess(null, new Bundle());
                } else {
                    callback.onError(new a_2("not logged in"));
                }
            }
        });
    }
}
