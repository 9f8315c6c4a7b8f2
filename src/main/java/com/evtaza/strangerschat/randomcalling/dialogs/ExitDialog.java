/*
 * Builds a small dialog in code over the given activity: a vertical white panel with a centred
 * message and a Close button that dismisses it.
 */
package com.evtaza.strangerschat.randomcalling.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when the free trial is used up: a message and a close button, built in code.
 */
public class ExitDialog extends Dialog {

    public Activity activity;
    public TextView messageView;
    public Button closeButton;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before content is set, which is why setContentView
        // comes last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp in pixels, used for the panel padding and the gap below the message; at density
        // 2.0 this is 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        messageView = new TextView(activity);
        messageView.setTextColor(Color.BLACK);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 0, 0, padding);
        messageView.setText("Your free trial is over.");
        layout.addView(messageView);

        closeButton = new Button(activity);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog closes; the activity underneath stays as it is.
                dismiss();
            }
        });
        layout.addView(closeButton);

        setContentView(layout);
    }
}
