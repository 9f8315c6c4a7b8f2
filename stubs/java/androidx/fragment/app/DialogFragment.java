// Stand-in for androidx.fragment.app.DialogFragment: keeps its arguments and shows the Dialog
// that onCreateDialog builds on the manager's activity.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment {
    public Bundle arguments;
    public Dialog dialog;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void show(FragmentManager manager, String tag) {
        dialog = onCreateDialog(manager.activity);
        dialog.show();
    }

    public Dialog onCreateDialog(Activity activity) {
        return new Dialog(activity);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
