/*
 * A ListPreference that adds no behaviour of its own. Each constructor hands its arguments to the
 * matching ListPreference constructor, and setValue only calls the superclass, so it stores and
 * shows list choices exactly as the framework class does.
 */
package com.evtaza.strangerschat.randomcalling.commonsettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListInfoPrefs extends ListPreference {
    public ListInfoPrefs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both constructors that take a style are marked for Lollipop, because ListPreference only
     * gained those forms at that API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListInfoPrefs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ListInfoPrefs(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListInfoPrefs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
    }
}
