/*
 * Reports connectivity changes to listeners: the constructor registers a ConnectivityReceiver on
 * the application for CONNECTIVITY_ACTION, and each broadcast recomputes isConnected() and passes
 * the result to every listener in the set.
 */
package app.support;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    /**
     * CopyOnWriteArraySet allows adding or removing listeners during delivery without breaking the
     * loop, and ignores duplicate registrations.
     */
    public Set<ConnectivityListener> listeners  = new CopyOnWriteArraySet<>();
    public interface ConnectivityListener{
        void onConnectivityChanged(boolean available);
    }

    public NetworkMonitor(final Application application){
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        application.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean connectivityState = isConnected();
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged(connectivityState);
            }
        }
    }
}
