// Stand-in for androidx.appcompat.app.ActionBar: hands each call on to the framework action bar.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    // The same calls under their scrambled names.
    public void m(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void n(boolean enabled) {
        setDisplayShowHomeEnabled(enabled);
    }

    public void o(boolean enabled) {
        setDisplayShowTitleEnabled(enabled);
    }

    public void r(CharSequence title) {
        setTitle(title);
    }

    public void q(CharSequence subtitle) {
        setSubtitle(subtitle);
    }
}
