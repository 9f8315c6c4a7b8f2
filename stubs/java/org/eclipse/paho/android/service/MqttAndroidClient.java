// Stand-in for the Paho Android service client: the served mqttv3 async client with in-memory persistence; its callbacks arrive on the main thread, as the service's do.
package org.eclipse.paho.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient extends MqttAsyncClient {

    public MqttAndroidClient(Context context, String serverURI, String clientId) throws MqttException {
        super(serverURI, clientId, new MemoryPersistence());
    }

    @Override
    public void setCallback(final MqttCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        super.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(final Throwable cause) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connectionLost(cause);
                    }
                });
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.messageArrived(topic, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliveryComplete(token);
                    }
                });
            }
        });
    }
}
