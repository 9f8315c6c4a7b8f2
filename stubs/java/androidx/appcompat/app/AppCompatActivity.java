// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain framework Activity whose support
// action bar is the framework one and whose fragment manager shows dialogs on this activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // Null when the window has no action bar.
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar != null ? new ActionBar(bar) : null;
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }
}
