/*
 * Collects a nickname and a gender choice, then starts a match search and polls the returned Task
 * before opening FindMatchOwn with the typed username. The two gender containers toggle
 * selectedGender and swap their images and mode views. The next button is guarded by isRequesting
 * and a loading dialog, while a Handler re-runs one Runnable to check the Task until it completes
 * or the retry budget runs out. onPause and onDestroy cancel that polling and dismiss the dialog,
 * and a banner ad is loaded once the layout has been measured.
 */
package com.evtaza.strangerschat.randomcalling.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.matching.MatchManager;

import app.base.BaseActivity;
import app.shared.lib.core.dialog.DialogUtils;

import net.idik.lib.cipher.so.CipherClient;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class LoginActivity extends BaseActivity {

    /**
     * Holds 1 for the male container and 0 for the female one. It starts at 1, so a first tap on
     * the male container changes nothing.
     */
    public int selectedGender = 1;
    public ConstraintLayout maleContainer;
    public ConstraintLayout femaleContainer;
    public ImageView maleImage;
    public ImageView femaleImage;
    public View mode1View;
    public View mode2View;
    public ExtendedEditText userNameInput;
    public TextFieldBoxes userNameBoxes;
    public Button nextButton;

    public DialogUtils.LoadingDialog loadingHelper;
    public LinearLayout adContainer;

    public com.google.android.gms.ads.AdView adView;


    /**
     * retryHandler and retryRunnable are created on each accepted tap of the next button and kept
     * in fields so onPause and onDestroy can remove the pending callback.
     */
    public Handler retryHandler;
    public Runnable retryRunnable;
    /**
     * Counts polling checks against maxRetries. With the values 1 and 6, checks run at 1500, 2000,
     * 2500, 3000, 3500 and 4000 ms. The sixth check that still finds the Task unfinished gives up
     * and proceeds.
     */
    public int retryCount = 1;
    public int maxRetries = 6;
    public SharedPreferences preferences = null;
    /**
     * Blocks a second findMatch while a poll is pending. It is cleared when the poll finishes,
     * when it gives up, and in onPause.
     */
    public boolean isRequesting = false;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rvcallusername);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        maleContainer = findViewById(R.id.maletch);
        femaleContainer = findViewById(R.id.femaletch);

        maleImage = findViewById(R.id.maleimg);
        femaleImage = findViewById(R.id.femaleimg);

        mode1View = findViewById(R.id.mode1view);
        mode2View = findViewById(R.id.mode2view);

        adContainer = findViewById(R.id.fabbancontainer);
        userNameInput = findViewById(R.id.user_name);
        userNameBoxes = findViewById(R.id.text_field_boxes);
        nextButton = findViewById(R.id.nextfromlogin);
        nextButton.setEnabled(true);
        userNameInput.requestFocus();
        // Opens the same preferences file that loadBannerAd reads the ad unit id from.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferences.edit();

        loadingHelper = new DialogUtils.LoadingDialog(this);
        loadingHelper.cancelable = false;
        /*Genders Listener*/
        maleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the image and visibility updates when this gender is already selected.
                if(selectedGender != 1){
                    selectedGender = 1;
                    maleImage.setImageResource(R.drawable.bgsbtn100n);
                    femaleImage.setImageResource(R.drawable.bgsbtn100);
                    mode1View.setVisibility(View.VISIBLE);
                    mode2View.setVisibility(View.INVISIBLE);
                }
            }
        });

        femaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedGender != 0){
                    selectedGender = 0;
                    femaleImage.setImageResource(R.drawable.bgsbtn100n);
                    maleImage.setImageResource(R.drawable.bgsbtn100);
                    mode1View.setVisibility(View.INVISIBLE);
                    mode2View.setVisibility(View.VISIBLE);
                }
            }
        });

        /*End Male/Female Multi Click Listeners*/

        userNameBoxes.getEndIconImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end icon of the text field box clears the typed name.
                userNameInput.setText("");
            }
        });

        userNameInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Enter is consumed, which hides the keyboard without passing
                // the key on. Every other key returns false, so normal typing still reaches the
                // field.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) getSystemService(LoginActivity.this.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so a name made only of spaces passes
                // this check.
                if(userNameInput.getText().toString().equals("")){
                    MainApplication.instance.showInfoDialog(LoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                }else{
                    if (MainApplication.instance.isNetworkConnected()) {
                        if (!isRequesting) {
                            isRequesting = true;
                            nextButton.setEnabled(false);
                            loadingHelper.show();
                            // The Task is captured once for the polling Runnable. A null result is
                            // treated the same as an unfinished one.
                            final Task result = MatchManager.getInstance().findMatch(userNameInput.getText().toString(), LoginActivity.this);
                            retryHandler = new Handler();
                            // Poll until the username update completes; after the last retry continue anyway
                            retryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Keeps polling every 500 ms while the Task is missing or
                                    // unfinished, until retryCount reaches maxRetries.
                                    if (result == null || !result.isComplete()) {
                                        if (retryCount < maxRetries) {
                                            retryCount++;
                                            retryHandler.postDelayed(retryRunnable, 500);
                                        } else {
                                            // Resets the counter so the next tap of the button
                                            // starts a fresh budget.
                                            retryCount = 1;
                                            if (retryHandler != null && retryRunnable != null) {
                                                retryHandler.removeCallbacks(retryRunnable);
                                            }
                                            // On giving up, findMatch is called a second time with
                                            // the same name and its Task is ignored. The screen
                                            // then moves on without waiting for it.
                                            MatchManager.getInstance().findMatch(userNameInput.getText().toString(), LoginActivity.this);
                                            if (loadingHelper != null) {
                                                loadingHelper.dismiss();
                                            }
                                            isRequesting = false;
                                            nextButton.setEnabled(true);
                                            Intent intent = new Intent(LoginActivity.this, FindMatchOwn.class);
                                            intent.putExtra("self_username", userNameInput.getText().toString());
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Reached as soon as the Task reports completion, whether
                                        // it succeeded or failed. Only isComplete is checked
                                        // before opening the next screen.
                                        if (loadingHelper != null) {
                                            loadingHelper.dismiss();
                                        }
                                        isRequesting = false;
                                        nextButton.setEnabled(true);
                                        Intent intent = new Intent(LoginActivity.this, FindMatchOwn.class);
                                        intent.putExtra("self_username", userNameInput.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            };
                            // The counter is reset before the first check, which waits 1500 ms;
                            // later checks wait 500 ms.
                            retryCount = 1;
                            retryHandler.postDelayed(retryRunnable, 1500);
                        }
                    }else {
                        MainApplication.instance.showInfoDialog(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                    }
                }
            }
        });

        // Posting to the container delays the ad load until after layout, so getWidth there
        // usually returns the measured width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        // Removing the pending check stops the Runnable from starting FindMatchOwn after the
        // activity is destroyed.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Resets the request state so the button works again on return. The pending poll is
        // removed below, so a search still unfinished at pause never opens the next screen unless
        // the user taps again.
        isRequesting = false;
        nextButton.setEnabled(true);
        if (adView != null)
            adView.pause();
        super.onPause();
        IronSource.onPause(this);

        // Cancels polling on pause as well as on destroy, because the Runnable would otherwise
        // call startActivity from a paused screen.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        if (loadingHelper != null) loadingHelper.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The IronSource and AdView lifecycle calls mirror those in onPause.
        IronSource.onResume(this);
        if (adView != null)
            adView.resume();
    }

    public void loadBannerAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        // The ad unit id is read from the activity's preferences under the key returned by
        // CipherClient.banner_key(). It falls back to the ads_banid string resource when that key
        // is absent.
        String banid = LoginActivity.this.getSharedPreferences(LoginActivity.this.getPackageName(), LoginActivity.this.MODE_PRIVATE).getString(CipherClient.banner_key(), getResources().getString(R.string.ads_banid));
        adView.setAdUnitId(banid);
        // Clears any earlier banner so repeated calls leave only one AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been measured yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, as the adaptive size API expects. For example, 1080 px at density
        // 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        // Picks an anchored adaptive banner height for that dp width in the current orientation.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
