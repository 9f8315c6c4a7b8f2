/*
 * Click handler for the second issue row, which shares the static ReportDialog.dialog. The screen
 * must set that field before a click arrives.
 */
package app.strangers.chat.core.ui;

import android.view.View;

/**
 * Row report_issue_1: closes the dialog and reports reason 5.
 */
public class ReportIssue1Listener implements View.OnClickListener {
    public final ReportDialog.ReportDialogBuilder builder;

    public ReportIssue1Listener(ReportDialog.ReportDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed before onReport runs.
        ReportDialog.dialog.dismiss();
        builder.reportListener.onReport(5);
    }
}
