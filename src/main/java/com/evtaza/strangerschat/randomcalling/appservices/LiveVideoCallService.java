/*
 * Logs the given QBUser into the chat service when started; on success it hooks CallNotifier into
 * QBRTCClient for incoming sessions, starts a repeating ping alarm and reports back through the
 * optional PendingIntent. Keep-alive state lives in KeepAliveManager's static fields and is set up
 * once per process. A failed ping starts this service again with the user stored by
 * SharedPrefsHelper.
 */
package com.evtaza.strangerschat.randomcalling.appservices;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import com.quickblox.videochat.webrtc.QBRTCClient;
import org.jivesoftware.smackx.ping.PingFailedListener;

import app.support.CallNotifier;
import app.support.KeepAliveManager;
import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

/**
 * Logs the video-call user into the chat, then keeps the connection alive and listens for
 * incoming calls. The answer goes back through the PendingIntent with result code 1002 and the
 * extras login_result / login_error_message.
 */
public class LiveVideoCallService extends Service {

    /**
     * The ping alarm's broadcast action; the intent is also limited to this package, so only this
     * app's receiver gets it.
     */
    public static final String PING_ACTION = "com.evtaza.strangerschat.randomcalling.PING";

    public static void start(Context context, QBUser user, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, LiveVideoCallService.class);
        intent.putExtra("qb_user", user);
        intent.putExtra("pending_intent", pendingIntent);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both extras come from start; the login answer arrives later, so the PendingIntent is
        // captured for the callback.
        final QBUser user = (QBUser) intent.getSerializableExtra("qb_user");
        final PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
        QBChatService.getInstance().login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle params) {
                // Added on every successful login, including each re-login after a failed ping.
                QBRTCClient.getInstance(getApplicationContext()).addSessionCallbacksListener(CallNotifier.getInstance(getApplicationContext()));
                startKeepAlive();
                sendResult(pendingIntent, true, null);
            }

            @Override
            public void onError(QBResponseException e) {
                sendResult(pendingIntent, false, e.getMessage());
            }
        });
        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    // Once per process: the alarm broadcasts KeepAliveManager's ping every pingIntervalMillis;
    // a failed ping logs the stored user in again.
    public void startKeepAlive() {
        // A non-null instance means the alarm, receiver and listener already exist, so later
        // logins register no second receiver or alarm.
        if (KeepAliveManager.instance != null) {
            return;
        }
        KeepAliveManager.instance = new KeepAliveManager();
        KeepAliveManager.context = getApplicationContext();
        KeepAliveManager.context.registerReceiver(KeepAliveManager.pingReceiver, new IntentFilter(PING_ACTION));
        KeepAliveManager.pendingIntent = PendingIntent.getBroadcast(KeepAliveManager.context, 0,
                new Intent(PING_ACTION).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        KeepAliveManager.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first ping comes one interval from now, then once per interval;
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device.
        KeepAliveManager.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + KeepAliveManager.pingIntervalMillis,
                KeepAliveManager.pingIntervalMillis, KeepAliveManager.pendingIntent);
        KeepAliveManager.pingFailedListener = new PingFailedListener() {
            @Override
            public void pingFailed() {
                // No PendingIntent is passed, so sendResult returns at once and nobody is told how
                // the re-login went.
                start(KeepAliveManager.context, SharedPrefsHelper.getInstance().getQbUser(), null);
            }
        };
    }

    public void sendResult(PendingIntent pendingIntent, boolean success, String errorMessage) {
        if (pendingIntent == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("login_result", success);
        data.putExtra("login_error_message", errorMessage);
        try {
            // The extras of data are merged into the PendingIntent's own intent; if the target is
            // gone, CanceledException is only printed.
            pendingIntent.send(this, 1002, data);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns nothing.
        return null;
    }
}
