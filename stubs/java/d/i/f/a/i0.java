// Stand-in for the QuickBlox RTC session (scrambled name): a session made by this user's app is
// a call to its opponents, and the client sends it to them; answering sends the answer to the
// others; hanging up closes it here, tells the client's session callbacks on the main looper and
// sends the hang-up to the others. No media.
package d.i.f.a;

import android.os.Handler;
import android.os.Looper;

import d.i.b.i_2;
import d.i.f.a.d1.d_2;

public class i0 {
    public e0 client;
    public r0 description;

    public i0(e0 client, r0 description, Object signalling, Object executor, Object factory) {
        this.client = client;
        this.description = description;
        if (description.caller == null) {
            description.caller = i_2.getInstance().userId;
            client.send(this, "call");
        }
    }

    public void acceptCall() {
        client.send(this, "answer");
    }

    public void hangUp() {
        client.sessions.remove(description.sessionId);
        client.send(this, "hangup");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (d_2 callbacks : client.callbacks) {
                    callbacks.onSessionClosed(i0.this);
                }
            }
        });
    }
}
