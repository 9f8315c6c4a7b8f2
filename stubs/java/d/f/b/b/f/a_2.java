// Stand-in for the Play services GcmListenerService under its scrambled name (d.f.b.b.f.a): a
// push message arrives as the intent that starts this service (extras = the message data,
// extra "from" = the sender) and is handed to b(from, data) (onMessageReceived).
package d.f.b.b.f;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class a_2 extends Service {

    // onMessageReceived
    public abstract void b(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        b(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
