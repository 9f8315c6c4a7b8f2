// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain framework Activity whose support
// action bar is the framework one, whose fragment manager shows dialogs on this activity and whose
// back-press dispatcher falls back to the framework's back handling.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    // Runs Activity.onBackPressed even where a subclass overrides onBackPressed.
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(() -> AppCompatActivity.super.onBackPressed());

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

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
