package com.evtaza.strangerschat.randomcalling.matching;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evtaza.strangerschat.randomcalling.listeners.AdEventListener;
import com.evtaza.strangerschat.randomcalling.webrtc.CallActivity;
import com.google.android.gms.tasks.Task;

import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * Registers this user for the own video path and carries the call signalling. Each user listens
 * on the broker topic of its numeric user_id; offers, answers and hang-ups are JSON
 * {"c": "offer"|"answer"|"hangup", "uid": sender's user_id, "uname": sender's name} published
 * on the receiver's topic.
 */
public class MatchManager {

    public static MatchManager instance;
    /**
     * The search screen; an incoming offer opens the call screen through it.
     */
    public AdEventListener offerListener;
    /**
     * The task of the last findMatch; complete while connected and subscribed.
     */
    public Task currentMatch;
    /**
     * The open call screen, which receives the partner's answer and hang-up.
     */
    public CallActivity callScreen;
    public MqttAsyncClient client;
    public int userId;
    public String username;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MatchManager getInstance() {
        if (instance == null) {
            instance = new MatchManager();
        }
        return instance;
    }

    /**
     * Gives the user a numeric user_id once, keeps the name, and connects to the broker stored from
     * the settings, subscribed to the user_id topic. The returned task is complete when that is
     * done; with no broker stored, or the broker unreachable, it stays false.
     */
    public Task findMatch(String selfUsername, Activity activity) {
        final Task task = new Task();
        currentMatch = task;
        username = selfUsername;
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = defaults.getInt("user_id", 0);
        if (userId == 0) {
            userId = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            defaults.edit().putInt("user_id", userId).apply();
        }
        String broker = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.vcptcc(), null);
        if (broker == null) {
            return task;
        }
        // Already connected to the same broker (e.g. LoginActivity registered the user before).
        if (client != null && client.isConnected() && broker.equals(client.getServerURI())) {
            task.complete = true;
            return task;
        }
        // A client for an older registration is let go; its messages are ignored below.
        if (client != null) {
            try {
                client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String topic = String.valueOf(userId);
        try {
            final MqttAsyncClient newClient = new MqttAsyncClient(broker, MqttAsyncClient.generateClientId(), new MemoryPersistence());
            client = newClient;
            newClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // The next search tap sees the task incomplete and registers again.
                    mainHandler.post(() -> task.complete = false);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) {
                    final String text = new String(message.getPayload());
                    mainHandler.post(() -> {
                        // A replaced client may still deliver; only the current one counts.
                        if (newClient == client) onMessage(text);
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            newClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        newClient.subscribe(topic, 1, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken token) {
                                mainHandler.post(() -> task.complete = true);
                            }

                            @Override
                            public void onFailure(IMqttToken token, Throwable exception) {
                                exception.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * Sends one signal ("offer", "answer" or "hangup") from this user to the partner's topic.
     */
    public void publish(int partnerId, String command) {
        try {
            org.json.JSONObject message = new org.json.JSONObject();
            message.put("c", command);
            message.put("uid", userId);
            message.put("uname", username);
            client.publish(String.valueOf(partnerId), message.toString().getBytes(), 1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. An offer goes to the search screen (this user is the callee); an
     * answer or hang-up goes to the open call screen when it comes from its partner.
     */
    public void onMessage(String text) {
        try {
            JSONObject data = new JSONObject(text);
            String command = data.optString("c");
            int from = data.optInt("uid");
            if (command.equals("offer")) {
                if (offerListener != null) {
                    offerListener.startCallWithData(data, false);
                }
            } else if (callScreen != null && callScreen.partnerId == from) {
                if (command.equals("answer")) {
                    callScreen.onAnswer();
                } else if (command.equals("hangup")) {
                    callScreen.onHangup();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
