package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holder of the wait indicator shown before an interstitial.
 */
public class InterstitialAdLoader {

    /**
     * "Loading ad" progress dialog shown while the delayed ad step waits.
     */
    public static class AdTimer {
        public Activity activity;
        public ProgressDialog dialog;
        public boolean cancelable = true;

        public AdTimer(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("Loading Ad...");
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }

        public void stop() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
