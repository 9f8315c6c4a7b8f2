// Stand-in for the QuickBlox ping request (scrambled name): the constructor "sends" the ping, which
// is answered on the main looper: success while the chat is logged in, else an error.
package d.i.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class t {
    public t(u manager, String target, Object connection, final QBEntityCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (QBChatService.getInstance().isLoggedIn()) {
                    callback.onSuccess(null, new Bundle());
                } else {
                    callback.onError(new QBResponseException("not logged in"));
                }
            }
        });
    }
}
