package app.tasks;

import android.content.Intent;

import com.evtaza.strangerschat.randomcalling.activities.ItemClickListener;
import com.evtaza.strangerschat.randomcalling.activities.MainActivity;
import com.evtaza.strangerschat.randomcalling.randomchat.ChatMainListScreen;

/**
 * Row 1 (random text chat) of the home list: the same after-ad step as ChatCallDelayTask, opening
 * the chat list when the interstitial closes.
 */
public class RandomCallDelayTask extends ChatCallDelayTask {

    public RandomCallDelayTask(ItemClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public void open(MainActivity activity) {
        activity.startActivity(new Intent(activity, ChatMainListScreen.class));
    }
}
