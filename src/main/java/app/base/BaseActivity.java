package app.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;

/**
 * Activity base of the app's screens: gives the stored-user helper and the action bar (null when
 * the theme has none).
 */
public class BaseActivity extends AppCompatActivity {

    public SharedPrefsHelper sharedPrefsHelper;
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        actionBar = getSupportActionBar();
    }
}
