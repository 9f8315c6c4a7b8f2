// Stand-in for the QuickBlox "create push event" query (scrambled name): there is no push service,
// so the event is answered as created on the main looper.
package d.i.a.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.messages.model.QBEvent;

import d.i.c.c_2;

public class s {
    public QBEvent event;

    public s(QBEvent event) {
        this.event = event;
    }

    public void performAsync(final c_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(event, new Bundle());
                }
            }
        });
    }
}
