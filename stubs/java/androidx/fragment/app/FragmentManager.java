// Stand-in for androidx.fragment.app.FragmentManager: only knows the activity its dialogs show on.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
