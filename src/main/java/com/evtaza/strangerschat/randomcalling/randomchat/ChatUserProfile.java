/*
 * Edits the chat profile (a name, a gender toggle and a country), loading the current values from
 * profile prefs in onCreate. The values are written back either by DoneClickListener right away or
 * by AdDismissListener after an IronSource interstitial closes. The activity holds the state those
 * listeners read and write: gender, country, adsEnabled, the ad objects and the delayed-save
 * handler. onCreate picks an ad path from a stored flag, either IronSource with this activity as
 * listener or the Google InterstitialAd. onPause and onDestroy cancel any pending delayed show and
 * stop the ad timer.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ads.InterstitialAdLoader;

import app.support.AppHelpers;
import app.support.MiscHelpers;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;

import d.m.a.a_2;

import net.idik.lib.cipher.so.CipherClient;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * Also acts as the IronSource interstitial listener until DelayedAdRunnable swaps in an
 * AdDismissListener; among its callbacks only load failure does anything.
 */
public class ChatUserProfile extends AppCompatActivity implements InterstitialListener {

    public ExtendedEditText nameInput;
    public Button doneButton;
    public RelativeLayout maleContainer, femaleContainer;
    public View maleIndicator, femaleIndicator;
    public TextView maleLabel, femaleLabel;
    /**
     * 1 means male and 0 female; the two toggle handlers and the restore code in onCreate set it,
     * and it is saved as the string "1" or "0" under "gndr".
     */
    public int gender = 1;
    /**
     * Holds a country code, not a display name; DoneClickListener refuses to save while it is
     * empty and prompts the user instead.
     */
    public String country = "";
    public InterstitialAd interstitialAd;
    public TextFieldBoxes nameInputBoxes;
    /**
     * The pending DelayedAdRunnable and the Handler that posted it are kept so that onPause and
     * onDestroy can remove the action before it fires.
     */
    public Runnable delayedAction;
    public Handler delayHandler;
    /**
     * The timer is created when the delayed IronSource path starts, and it is stopped by
     * DelayedAdRunnable or on pause or destroy.
     */
    public InterstitialAdLoader.AdTimer adRequest;
    /**
     * Read once in onCreate; true selects IronSource loading here and the delayed-show path in
     * DoneClickListener.
     */
    public boolean adsEnabled = false;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatuserprofile);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The key comes from CipherClient and the default is false, so a missing entry selects the
        // Google interstitial path.
        adsEnabled = prefs.getBoolean(CipherClient.interstitial(), false);

        nameInput = findViewById(R.id.user_name);
        doneButton = findViewById(R.id.done);
        maleContainer = findViewById(R.id.maletch);
        femaleContainer = findViewById(R.id.femaletch);
        maleLabel = findViewById(R.id.maletext);
        femaleLabel = findViewById(R.id.femaletext);
        maleIndicator = findViewById(R.id.maleview);
        femaleIndicator = findViewById(R.id.femaleview);

        maleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the current value skips redundant view updates when the option that is
                // already selected is tapped again.
                if (gender != 1) {
                    gender = 1;
                    maleContainer.setBackgroundResource(R.drawable.primary_reccoreners);
                    femaleContainer.setBackgroundResource(R.drawable.primary_reccoreners_not);
                    maleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    femaleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rvctext_color_bold));
                    maleIndicator.setVisibility(View.VISIBLE);
                    femaleIndicator.setVisibility(View.GONE);

                }
            }
        });
        femaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gender != 0) {
                    gender = 0;
                    maleContainer.setBackgroundResource(R.drawable.primary_reccoreners_not);
                    femaleContainer.setBackgroundResource(R.drawable.primary_reccoreners);
                    maleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rvctext_color_bold));
                    femaleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    maleIndicator.setVisibility(View.GONE);
                    femaleIndicator.setVisibility(View.VISIBLE);

                }
            }
        });

        nameInputBoxes = findViewById(R.id.text_field_boxes);
        nameInputBoxes.requestFocus();

        // Enter key-down only hides the soft keyboard and returns true to consume the event; other
        // keys and enter key-up return false and pass through to normal handling.
        nameInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) ChatUserProfile.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // With the defaults (empty name, gender "1", empty country), a first-time user starts on
        // the male toggle with no country chosen.
        String name = AppHelpers.readProfilePref(this, "nm", "");
        String userGender = AppHelpers.readProfilePref(this, "gndr", "1");
        country = AppHelpers.readProfilePref(this, "ctr", "");

        // Any stored value other than "1" selects female, including unexpected strings.
        if (userGender.equals("1")) {
            gender = 1;
            maleContainer.setBackgroundResource(R.drawable.primary_reccoreners);
            femaleContainer.setBackgroundResource(R.drawable.primary_reccoreners_not);
            maleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            femaleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rvctext_color_bold));
            maleIndicator.setVisibility(View.VISIBLE);
            femaleIndicator.setVisibility(View.GONE);
        } else {

            gender = 0;
            maleContainer.setBackgroundResource(R.drawable.primary_reccoreners_not);
            femaleContainer.setBackgroundResource(R.drawable.primary_reccoreners);
            maleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rvctext_color_bold));
            femaleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            maleIndicator.setVisibility(View.GONE);
            femaleIndicator.setVisibility(View.VISIBLE);
        }


        // The Google interstitial is created even on the IronSource path, because
        // onInterstitialAdLoadFailed loads it as a fallback and DoneClickListener may show it when
        // IronSource is not ready.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is read from prefs under a CipherClient key, falling back to the
        // ads_intid string resource.
        interstitialAd.setAdUnitId(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.int_key(), getResources().getString(R.string.ads_intid)));
        if (adsEnabled) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(this);
        } else {
            MiscHelpers.loadInterstitial(interstitialAd);
        }

        try {
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The save and ad logic live in DoneClickListener, which reads this activity's fields when
        // the button is tapped.
        doneButton.setOnClickListener(new DoneClickListener(this));


        LinearLayout countryContainer = findViewById(R.id.country);
        final ImageView flag = findViewById(R.id.flag);
        final TextView countryName = findViewById(R.id.counrty);
        // If restoring the country fails, the exception is printed and the rest of onCreate still
        // runs.
        try {
            if (!TextUtils.isEmpty(country)) {
                // A linear scan over all countries compares codes case-insensitively; a match
                // shows its flag and name, and no match leaves both views untouched.
                for (a_2 entry : a_2.getAllCountries()) {
                    if (country.equalsIgnoreCase(entry.code)) {
                        flag.setVisibility(View.VISIBLE);
                        flag.setImageResource(entry.flag);
                        countryName.setText(entry.name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener receives these two views so that the picker's selection can update them
        // directly.
        countryContainer.setOnClickListener(new CountryClickListener(this, flag, countryName));

        // The end icon of the field box clears the name.
        nameInputBoxes.getEndIconImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending action keeps a delayed IronSource show from running after the
        // activity is destroyed.
        if (delayHandler != null && delayedAction != null)
            delayHandler.removeCallbacks(delayedAction);
        if (adRequest != null) {
            adRequest.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with IronSource.onResume(this) in onResume.
        IronSource.onPause(this);
        // Leaving the screen during the 2250 ms delay cancels the pending show; because the save
        // is deferred until the ad closes, nothing is stored for that tap.
        if (delayHandler != null && delayedAction != null)
            delayHandler.removeCallbacks(delayedAction);
        if (adRequest != null) {
            adRequest.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void c() {

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // When IronSource fails to load, the Google interstitial is loaded instead so that
        // DoneClickListener's fallback can show it.
        MiscHelpers.loadInterstitial(interstitialAd);
    }

    @Override
    public void i() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }

    @Override
    public void j() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void m() {
    }

}
