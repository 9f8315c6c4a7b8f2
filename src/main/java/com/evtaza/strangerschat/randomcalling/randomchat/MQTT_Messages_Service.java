/*
 * Turns incoming chat MQTT payloads into app broadcasts and holds the shared client used to
 * publish. MessageCallback is a static class that takes its context from
 * ChatConnectionManager.appContext, so it needs no instance of this Service. Both publish and the
 * callback rely on the client and context that the connection code sets up first.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import app.chat.core.common.connection.ChatConnectionManager;
import app.strangers.chat.core.data.ChatDatabaseHelper;

import app.support.MiscHelpers;
import java.nio.charset.StandardCharsets;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Holds the chat MQTT client (connected by ChatConnectionManager) and turns the messages that
 * arrive on this device's uuid topic into broadcasts: "new" and "ack" for the handshake, "ch"
 * for a chat message, which is stored first.
 */
public class MQTT_Messages_Service extends Service {
    /**
     * Shared by every publish and null until the connection code assigns it.
     */
    public static MqttAndroidClient client;

    /**
     * The payload goes out as UTF-8, the same charset messageArrived decodes with.
     */
    public static void publish(String topic, String payload, int qos, boolean retained) throws MqttException {
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), qos, retained);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class MessageCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Context context = ChatConnectionManager.appContext;
            String data = new String(message.getPayload(), StandardCharsets.UTF_8);
            // A payload that is not JSON or has no c key throws out of messageArrived to the MQTT
            // client; unknown c values are dropped.
            JSONObject json = new JSONObject(data);
            String c = json.get("c").toString();
            if (c.equals("new")) {
                Intent intent = new Intent("CONNECTION_ESTABLISH");
                // The raw payload is forwarded unchanged for the receivers to parse.
                intent.putExtra("data", data);
                context.sendBroadcast(intent);
            } else if (c.equals("ack")) {
                Intent intent = new Intent("CONNECTION_ACKNOWLEDGE");
                intent.putExtra("data", data);
                context.sendBroadcast(intent);
            } else if (c.equals("ch")) {
                String uuid = json.get("uuid").toString();
                String ms = json.get("ms").toString();
                // The time is when this device received the message, in milliseconds, stored as
                // text.
                String time = "" + System.currentTimeMillis();
                ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Type 2 is a received message; it stays unread until its chat is opened.
                ContentValues values = new ContentValues();
                values.put("type", 2);
                values.put("message", ms);
                values.put("time", time);
                values.put("isread", 0);
                // The row goes into this sender's own table, named by MiscHelpers.tableName from
                // the uuid.
                db.insert(MiscHelpers.tableName("user", uuid), null, values);
                ContentValues cv = new ContentValues();
                cv.put("message", ms);
                cv.put("time", time);
                // The sender's row in users gets the latest message and time; with no row for this
                // fuuid nothing is updated.
                db.update("users", cv, "fuuid = ?", new String[]{uuid});
                db.close();
                dbHelper.close();
                // Sent only after the database is written and closed, so a receiver that reloads
                // sees the new message.
                Intent intent = new Intent("CONNECTION_CHAT_REFRESH");
                intent.putExtra("uuid", uuid);
                intent.putExtra("ms", ms);
                context.sendBroadcast(intent);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
