package app.chat.core.common.connection;

import android.content.DialogInterface;
import android.view.View;

import com.evtaza.strangerschat.randomcalling.randomchat.FindMatchforMessage;

/**
 * OK of the "no online user" and "try again" dialogs: closes it and puts the screen back to idle (search button
 * and intro shown, animation stopped), as onPause does.
 */
public class NoUserDialogListener implements DialogInterface.OnClickListener {
    public final FindMatchforMessage activity;

    public NoUserDialogListener(FindMatchforMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.searchingText.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.introLayout.setVisibility(View.VISIBLE);
        activity.lottieView.cancelAnimation();
        activity.lottieView.setVisibility(View.GONE);
    }
}
