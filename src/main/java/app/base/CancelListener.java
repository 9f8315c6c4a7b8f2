package app.base;

import android.content.DialogInterface;

import com.evtaza.strangerschat.randomcalling.activities.MainActivity;

/**
 * "Cancel" on the permissions dialog: closes it and moves permissionState off -1, so
 * checkAndRequestPermissions stops prompting on this screen.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionState = 0;
        dialog.dismiss();
    }
}
