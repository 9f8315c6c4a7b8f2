// Stand-in for the QuickBlox RTC client: holds the sessions and the session
// callbacks, and carries a session's signals through the chat service (QBChatService): a session
// made here for opponents reaches each of them, where the client builds it and calls the
// callbacks' onReceiveNewSession; an answer reaches the others, where their callbacks'
// onCallAcceptByUser runs; a hang-up on either side reaches the others, where their callbacks'
// onSessionClosed runs.
// No media.
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.util.Log;

import com.quickblox.chat.QBChatService;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QBRTCClient {
    public static QBRTCClient instance;
    // the SDK logger
    public static final Logger logger = new Logger();
    // the SDK internals a session is built with (none here)
    public Object signalling, executor, factory;
    public Map<String, QBRTCSession> sessions = new HashMap<>();
    public ArrayList<QBRTCClientSessionCallbacksImpl> callbacks = new ArrayList<>();

    public static QBRTCClient getInstance(Context context) {
        if (instance == null) {
            instance = new QBRTCClient();
        }
        return instance;
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacksImpl listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void removeSessionCallbacksListener(QBRTCClientSessionCallbacksImpl listener) {
        callbacks.remove(listener);
    }

    // Sends a signal ("call", "answer" or "hangup") for the session to its caller and opponents but this user.
    public void send(QBRTCSession session, String signal) {
        QBChatService chat = QBChatService.getInstance();
        try {
            JSONObject message = new JSONObject().put("signal", signal).put("session", session.description.sessionId)
                    .put("caller", session.description.caller).put("opponents", new JSONArray(session.description.opponents))
                    .put("type", session.description.type.name());
            ArrayList<Integer> users = new ArrayList<>(session.description.opponents);
            users.add(session.description.caller);
            for (Integer user : users) {
                if (user != null && !user.equals(chat.userId)) {
                    chat.send(user, message.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // A signal from another user, on the main looper.
    public void receive(String text) {
        try {
            JSONObject message = new JSONObject(text);
            String sessionId = message.getString("session");
            if (message.getString("signal").equals("call")) {
                ArrayList<Integer> opponents = new ArrayList<>();
                JSONArray ids = message.getJSONArray("opponents");
                for (int i = 0; i < ids.length(); i++) {
                    opponents.add(ids.getInt(i));
                }
                QBRTCSessionDescription description = new QBRTCSessionDescription(sessionId, opponents, QBRTCTypes.QBConferenceType.valueOf(message.getString("type")));
                description.caller = message.getInt("caller");
                QBRTCSession session = new QBRTCSession(this, description, signalling, executor, factory);
                sessions.put(sessionId, session);
                for (QBRTCClientSessionCallbacksImpl listener : new ArrayList<>(callbacks)) {
                    listener.onReceiveNewSession(session);
                }
            } else if (message.getString("signal").equals("answer") && sessions.containsKey(sessionId)) {
                for (QBRTCClientSessionCallbacksImpl listener : new ArrayList<>(callbacks)) {
                    listener.onCallAcceptByUser(sessions.get(sessionId));
                }
            } else if (sessions.containsKey(sessionId)) {
                QBRTCSession session = sessions.remove(sessionId);
                for (QBRTCClientSessionCallbacksImpl listener : new ArrayList<>(callbacks)) {
                    listener.onSessionClosed(session);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Logger {
        public void d(String tag, String message) {
            Log.d("QBRTCClient" + tag, message);
        }
    }
}
