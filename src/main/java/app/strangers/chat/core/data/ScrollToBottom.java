/*
 * Moves chatListview to the adapter's last position: with 5 items it selects 4.
 */
package app.strangers.chat.core.data;

import com.evtaza.strangerschat.randomcalling.randomchat.ChattingActivity;

/**
 * Scrolls the chat list to its last message.
 */
public class ScrollToBottom implements Runnable {
    public final ChattingActivity activity;

    public ScrollToBottom(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With an empty adapter this passes -1.
        activity.chatListview.setSelection(activity.com_adapter.getCount() - 1);
    }
}
