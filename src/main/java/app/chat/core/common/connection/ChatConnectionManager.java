package app.chat.core.common.connection;

import android.content.Context;

import com.evtaza.strangerschat.randomcalling.randomchat.MQTT_Messages_Service;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The chat identity (uuid = own MQTT topic, and the profile fields sent in "new"/"ack") and the
 * MQTT connection. appContext and uuid are set by BaseApplication.
 */
public class ChatConnectionManager {
    public static Context appContext;
    public static String uuid, nickname, gender, countryCode;
    public static ChatConnectionManager connection = new ChatConnectionManager();

    /**
     * Connects MQTT_Messages_Service.client to the broker stored from the settings (vcptcc) and,
     * once connected, subscribes to this device's uuid. A missing broker address or a connect
     * already in progress throws.
     */
    public void connect(boolean cleanSession) throws MqttException {
        if (MQTT_Messages_Service.client == null) {
            String broker = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.vcptcc(), null);
            MqttAndroidClient client = new MqttAndroidClient(appContext, broker, MqttAndroidClient.generateClientId());
            client.setCallback(new MQTT_Messages_Service.MessageCallback());
            MQTT_Messages_Service.client = client;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanSession);
        MQTT_Messages_Service.client.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                try {
                    MQTT_Messages_Service.client.subscribe(uuid, 1);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                exception.printStackTrace();
            }
        });
    }
}
