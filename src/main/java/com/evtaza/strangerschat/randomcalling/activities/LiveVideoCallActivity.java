/*
 * Shows one video call, taking the session from the static CallNotifier.currentCall at creation
 * and the incoming flag from the launch intent. onCreate builds the layout in code, registers a
 * session-callback listener with QBRTCClient and accepts an incoming call at once; onDestroy
 * removes that listener again. Status text changes only through setStatus, which needs statusView
 * to exist. Both the hang-up button and onSessionClosed end the screen.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaza.strangerschat.randomcalling.ui.DialogHelper;

import app.support.CallNotifier;
import app.support.StatusMessages;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

/**
 * The call screen for CallNotifier.currentCall: partner name, call status and a hang-up button
 * that ends the session and the screen. It answers an incoming call, follows the session's
 * callbacks while open, and closes when the other side leaves.
 */
public class LiveVideoCallActivity extends Activity {

    /**
     * Fixed at creation, so later changes to CallNotifier.currentCall do not reach this screen,
     * and the identity checks in the callbacks ignore every other session.
     */
    public QBRTCSession session;
    public boolean isIncomingCall;
    public String partnerName;
    public TextView partnerView;
    public TextView statusView;
    public Button hangupButton;
    public QBRTCClientSessionCallbacksImpl sessionCallbacks = new QBRTCClientSessionCallbacksImpl() {
        @Override
        public void onCallAcceptByUser(QBRTCSession call) {
            if (call == session) {
                setStatus(6);
            }
        }

        @Override
        public void onSessionClosed(QBRTCSession call) {
            // Its own hang-up has already finished the screen
            if (call == session && !isFinishing()) {
                setStatus(8);
                finish();
            }
        }
    };

    /**
     * Only the incoming flag is set here, so a screen opened this way has no partner_name and the
     * name view stays empty.
     */
    public static void start(Context context, boolean isIncomingCall) {
        Intent intent = new Intent(context, LiveVideoCallActivity.class);
        intent.putExtra("conversation_reason", isIncomingCall);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = CallNotifier.currentCall;
        isIncomingCall = getIntent().getBooleanExtra("conversation_reason", false);
        // Only an outgoing call (FindMatchforVideoChat.startVideoCall) knows the partner's name
        partnerName = getIntent().getStringExtra("partner_name");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        partnerView = new TextView(this);
        partnerView.setTextSize(24);
        partnerView.setText(partnerName);
        statusView = new TextView(this);
        hangupButton = new Button(this);
        hangupButton.setText("Hang up");
        hangupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no session, because currentCall was null, the button still sets the status
                // and closes the screen.
                if (session != null) {
                    session.hangUp();
                }
                setStatus(13);
                finish();
            }
        });
        layout.addView(partnerView);
        layout.addView(statusView);
        layout.addView(hangupButton);
        setContentView(layout);
        // An outgoing call waits for the answer; an incoming one is connecting
        setStatus(isIncomingCall ? 4 : 3);
        // The shared DialogHelper is tied to this screen's button; onDestroy clears it only while
        // it still is, so a newer call screen's helper survives.
        MainApplication.instance.dialogHelper = new DialogHelper(hangupButton);
        // Registered before the incoming call is accepted below, so callbacks that follow the
        // accept already reach this listener.
        QBRTCClient.getInstance(getApplicationContext()).addSessionCallbacksListener(sessionCallbacks);
        if (isIncomingCall && session != null) {
            session.acceptCall();
            setStatus(6);
        }
    }

    // state: a call state code of StatusMessages
    public void setStatus(int state) {
        // The code is a key into StatusMessages.STATUS_STRING_IDS; this screen passes 3, 4, 6, 8
        // and 13.
        statusView.setText(StatusMessages.STATUS_STRING_IDS.get(state));
    }

    @Override
    public void onDestroy() {
        QBRTCClient.getInstance(getApplicationContext()).removeSessionCallbacksListener(sessionCallbacks);
        if (MainApplication.instance.dialogHelper != null
                && MainApplication.instance.dialogHelper.hangupButton == hangupButton) {
            MainApplication.instance.dialogHelper = null;
        }
        super.onDestroy();
    }
}
