// Stand-in for com.vanniktech.emoji.EmojiPopup: a popup at the bottom of the root view with a row
// of emoji; a tapped emoji is typed into the field at the cursor.
package com.vanniktech.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class EmojiPopup {
    // Grinning, tears of joy, heart eyes, wink, smiling eyes, sunglasses, crying, angry, thumbs up,
    // waving hand, folded hands, red heart.
    public static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE09",
            "\uD83D\uDE0A", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4B",
            "\uD83D\uDE4F", "\u2764\uFE0F"};

    public final View rootView;
    public final EditText editText;
    public final PopupWindow popupWindow;

    public EmojiPopup(View rootView, final EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
        Context context = rootView.getContext();
        LinearLayout row = new LinearLayout(context);
        for (final String emoji : EMOJI) {
            TextView key = new TextView(context);
            key.setText(emoji);
            key.setTextSize(28);
            key.setPadding(16, 16, 16, 16);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoji);
                }
            });
            row.addView(key);
        }
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.addView(row);
        popupWindow = new PopupWindow(scroller, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        public final View rootView;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(rootView, editText);
        }
    }
}
