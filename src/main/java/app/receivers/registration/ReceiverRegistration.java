package app.receivers.registration;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * What registerReceiver needs for one receiver. Defaults: empty filter, no permission, enabled,
 * main thread.
 */
public class ReceiverRegistration {
    public BroadcastReceiver receiver;
    public IntentFilter filter = new IntentFilter();
    public String permission = null;
    public boolean enabled = true;
    public Handler scheduler = null;

    public ReceiverRegistration(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
