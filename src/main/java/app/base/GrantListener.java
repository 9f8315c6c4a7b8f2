package app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evtaza.strangerschat.randomcalling.activities.MainActivity;

/**
 * "Grant" on the permissions dialog: opens the app's settings page, where the user can allow the
 * permissions by hand.
 */
public class GrantListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public GrantListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
