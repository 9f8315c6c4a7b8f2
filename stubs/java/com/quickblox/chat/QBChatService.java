// Stand-in for the QuickBlox chat service, which carries the call signalling:
// login connects to the MQTT broker (system property "broker", this machine by default) and
// listens on the topic "calls/<user id>"; what arrives there goes to the RTC client on the main
// looper, and the RTC client sends through send(). No chat messages.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import d.i.b.u;

public class QBChatService {
    public static QBChatService instance;
    // the ping manager, made lazily by the app's keep-alive
    public u pingManager;
    // the connection: an MQTT client
    public MqttAsyncClient b;
    // the logged-in user's id
    public Integer userId;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return b != null && b.isConnected();
    }

    public void login(final QBUser user, final QBEntityCallback<Void> callback) {
        if (user == null || user.getId() == null) {
            mainHandler.post(() -> callback.onError(new QBResponseException("user id is required")));
            return;
        }
        destroy();
        try {
            final MqttAsyncClient client = new MqttAsyncClient(System.getProperty("broker", "tcp://127.0.0.1:1883"),
                    MqttAsyncClient.generateClientId(), new MemoryPersistence());
            b = client;
            userId = user.getId();
            final IMqttActionListener answer = new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    mainHandler.post(() -> callback.onSuccess(null, new Bundle()));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    mainHandler.post(() -> callback.onError(new QBResponseException(String.valueOf(e))));
                }
            };
            client.connect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    try {
                        client.subscribe("calls/" + user.getId(), 1, null, answer, (topic, message) -> {
                            final String text = new String(message.getPayload());
                            mainHandler.post(() -> {
                                // a replaced connection may still deliver; only the current one counts
                                if (client == b) QBRTCClient.getInstance(null).receive(text);
                            });
                        });
                    } catch (MqttException e) {
                        answer.onFailure(token, e);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    answer.onFailure(token, e);
                }
            });
        } catch (MqttException e) {
            mainHandler.post(() -> callback.onError(new QBResponseException(e.toString())));
        }
    }

    // Sends a signal to a user's topic; nothing is sent before login.
    public void send(int toUserId, String text) {
        try {
            if (isLoggedIn()) {
                b.publish("calls/" + toUserId, text.getBytes(), 1, false);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    // Logs out and drops the ping manager.
    public void destroy() {
        if (b != null) {
            try {
                b.disconnectForcibly(0, 1000);
            } catch (MqttException e) {
                e.printStackTrace();
            }
            b = null;
        }
        pingManager = null;
    }
}
