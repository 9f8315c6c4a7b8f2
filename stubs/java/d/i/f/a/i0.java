// Stand-in for the QuickBlox RTC session (scrambled name): an object with an id; hanging up
// closes it and tells the client's session callbacks on the main looper. No media.
package d.i.f.a;

import android.os.Handler;
import android.os.Looper;

import d.i.f.a.d1.d_2;

public class i0 {
    public e0 client;
    // the session description
    public r0 r;

    public i0(e0 client, r0 description, Object signalling, Object executor, Object factory) {
        this.client = client;
        this.r = description;
    }

    public void hangUp() {
        client.m.remove(r.b);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (d_2 callbacks : client.callbacks) {
                    callbacks.R(i0.this);
                }
            }
        });
    }
}
