// Stand-in for AppCompatActivity under its scrambled name (c.b.k.h): c0() = getSupportActionBar,
// f0(Toolbar) = setSupportActionBar, f = the back-press dispatcher.
package c.b.k;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class h_2 extends AppCompatActivity {

    // f.a() is what super.onBackPressed() does, even where a subclass overrides onBackPressed.
    public final OnBackPressedDispatcher f = new OnBackPressedDispatcher(() -> h_2.super.onBackPressed());

    public ActionBar c0() {
        return getSupportActionBar();
    }

    public void f0(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
