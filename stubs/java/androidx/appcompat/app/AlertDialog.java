// Stand-in for androidx.appcompat.app.AlertDialog: its Builder is the framework AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
