/*
 * Builds a dialog entirely in code: a white vertical layout holds a hidden icon, a centred title,
 * a message and a hidden button. Callers fill the text through the setters. setButton reveals the
 * button and wraps the caller's listener so the dialog can close after it runs. show applies the
 * theme colour just before the dialog appears.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with an icon, a title, a message and one button, built in code.
 */
public class InfoDialog {

    public interface ButtonListener {
        void onClick(View view);
    }

    public Activity activity;
    public Dialog dialog;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button button;
    // Dismiss the dialog after the button's listener ran
    public boolean autoDismiss = true;
    // Text colour of the button
    public int theme = Color.WHITE;

    public InfoDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Converts 16dp to pixels: at density 2.0 this gives 32 px, so the message gets 16 px
        // above it and 32 px below.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(activity);
        // Nothing in this class makes the icon visible or gives it an image; a caller must do
        // both.
        iconView.setVisibility(View.GONE);
        layout.addView(iconView);

        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        messageView = new TextView(activity);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding);
        layout.addView(messageView);

        button = new Button(activity);
        button.setBackgroundColor(Color.parseColor("#3F51B5"));
        // Hidden until setButton gives it a text and a listener.
        button.setVisibility(View.GONE);
        layout.addView(button);

        dialog.setContentView(layout);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setButton(String text, final ButtonListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoDismiss is read at click time, so changing it after setButton still takes
                // effect.
                listener.onClick(v);
                if (autoDismiss) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void show() {
        // Setting the colour here lets theme be changed at any time before show.
        button.setTextColor(theme);
        dialog.show();
    }
}
