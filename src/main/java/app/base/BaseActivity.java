package app.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import c.b.k.h_2;

import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

/**
 * Activity base of the app's screens: gives the stored-user helper and the action bar (null when
 * the theme has none).
 */
public class BaseActivity extends h_2 {

    public SharedPrefsHelper sharedPrefsHelper;
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        actionBar = c0();
    }
}
