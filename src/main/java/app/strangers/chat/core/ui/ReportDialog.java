package app.strangers.chat.core.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The report-reason dialog. The screen builds and shows it from the builder's settings and keeps
 * it in the static dialog field, where the issue rows close it.
 */
public class ReportDialog {
    public static Dialog dialog;

    /** The screen keeps nothing of it; the second parameter is not used (the screen passes null). */
    public ReportDialog(ReportDialogBuilder builder, Object unused) {
    }

    public static class ReportDialogBuilder {
        public Context context;
        public boolean cancelable;
        public ReportListener reportListener;

        public ReportDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
