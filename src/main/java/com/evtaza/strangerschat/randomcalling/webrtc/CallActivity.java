package com.evtaza.strangerschat.randomcalling.webrtc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaza.strangerschat.randomcalling.matching.MatchManager;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Call screen of the own video path. The caller (ivcall true) gets the partner's id and name as
 * extras and sends an offer; the callee gets the offer JSON (rtcjsn) and answers it. Camera and
 * media are the device's: the video area is a plain black view. Hang-up on either side ends both
 * screens.
 */
public class CallActivity extends Activity {

    public boolean isCaller;
    public int partnerId;
    public String partnerName;
    /**
     * Set once the hang-up is sent or received, so it goes out only once.
     */
    public boolean ended = false;
    public TextView nameView;
    public TextView statusView;
    public View videoView;
    public Button hangupButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        nameView = new TextView(this);
        nameView.setTextSize(22);
        statusView = new TextView(this);
        videoView = new View(this);
        videoView.setBackgroundColor(Color.BLACK);
        hangupButton = new Button(this);
        hangupButton.setText("Hang up");
        hangupButton.setOnClickListener(v -> {
            endCall();
            finish();
        });
        root.addView(nameView);
        root.addView(statusView);
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(hangupButton);
        setContentView(root);

        MatchManager matchManager = MatchManager.getInstance();
        matchManager.callScreen = this;
        isCaller = getIntent().getBooleanExtra(CipherClient.ivcall(), false);
        if (isCaller) {
            partnerId = getIntent().getIntExtra(CipherClient.cuid(), 0);
            partnerName = getIntent().getStringExtra(CipherClient.cuname());
            statusView.setText("Calling...");
            matchManager.publish(partnerId, "offer");
        } else {
            try {
                org.json.JSONObject offer = new org.json.JSONObject(getIntent().getStringExtra(CipherClient.rtcjsn()));
                partnerId = offer.optInt("uid");
                partnerName = offer.optString("uname");
            } catch (Exception e) {
                e.printStackTrace();
            }
            statusView.setText("Connected");
            matchManager.publish(partnerId, "answer");
        }
        nameView.setText(partnerName);
    }

    /**
     * The partner took the call.
     */
    public void onAnswer() {
        statusView.setText("Connected");
    }

    /**
     * The partner hung up.
     */
    public void onHangup() {
        ended = true;
        finish();
    }

    public void endCall() {
        if (!ended) {
            ended = true;
            MatchManager.getInstance().publish(partnerId, "hangup");
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the screen any other way (back, system) hangs up too.
        endCall();
        if (MatchManager.getInstance().callScreen == this) {
            MatchManager.getInstance().callScreen = null;
        }
        super.onDestroy();
    }
}
