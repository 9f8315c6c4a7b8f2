package app.shared.lib.core.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holder of the app's "please wait" dialog.
 */
public class DialogUtils {

    /**
     * Modal progress dialog shown while a network or login step runs.
     */
    public static class LoadingDialog {
        public Activity activity;
        public ProgressDialog dialog;
        public boolean cancelable = true;

        public LoadingDialog(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("Please wait...");
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
