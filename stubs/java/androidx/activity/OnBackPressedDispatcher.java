// Stand-in for androidx.activity.OnBackPressedDispatcher: holds no callbacks, so
// onBackPressed() runs the activity's default back handling.
package androidx.activity;

public class OnBackPressedDispatcher {
    public final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void onBackPressed() {
        fallback.run();
    }
}
