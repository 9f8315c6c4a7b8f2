/*
 * Runs a keep-alive step for the QuickBlox chat connection each time pingReceiver gets a broadcast
 * while the static enabled flag is true. The receiver fills connection.pingManager on first use
 * while logged in, then builds a t with it and a callback whose error path calls
 * pingFailedListener. All state is static, so one setup serves the whole process.
 */
package app.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import d.i.b.t;
import d.i.b.u;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smackx.ping.PingFailedListener;

/**
 * KeepAlive support
 */

public class KeepAliveManager {

    public static KeepAliveManager instance;
    public static Context context;
    public static PendingIntent pendingIntent;
    public static AlarmManager alarmManager;
    public static PingFailedListener pingFailedListener;
    /**
     * 60 seconds, that is 60000 ms.
     */
    public static final long pingIntervalMillis = TimeUnit.SECONDS.toMillis(60);
    public static final BroadcastReceiver pingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // enabled is read on each broadcast, so setting it false stops later pings without
            // unregistering the receiver.
            if (enabled) {
                QBChatService connection = QBChatService.getInstance();
                u pingManager;
                // connection.pingManager is filled lazily under the connection's lock, only while
                // connection.isLoggedIn() is true, so concurrent broadcasts create it once.
                synchronized (connection) {
                    if (connection.isLoggedIn() && connection.pingManager == null) {
                        connection.pingManager = u.getInstanceFor(connection.b);
                    }
                    pingManager = connection.pingManager;
                }
                // Null when the user isn't logged in and nothing was cached earlier, in which case
                // the broadcast does nothing.
                if (pingManager != null) {
                    new t(pingManager, null, pingManager.connection, new QBEntityCallback() {
                        @Override
                        public void onSuccess(Object o, Bundle cb) {

                        }

                        @Override
                        public void onError(QBResponseException error) {
                            // Success is ignored; only errors reach the listener, and only if one
                            // has been set.
                            if (pingFailedListener != null) {
                                pingFailedListener.pingFailed();
                            }
                        }

                    });
                }
            }
        }
    };
    public static boolean enabled = true;
}
