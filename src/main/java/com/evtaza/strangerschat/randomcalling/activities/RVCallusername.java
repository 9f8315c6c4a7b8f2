/*
 * Collects a nickname and a gender choice, signs the device in to the QuickBlox-based chat
 * backend, and can open FindMatchforVideoChat. The SDK settings are initialised on a background
 * thread from values read from preferences, falling back to CipherClient defaults, and each value
 * is passed through UrlBuilder.decode. Tapping next with a name entered and the network up shows a
 * blocking loading dialog and runs a sign-up query whose callback is given this activity.
 * loginUser starts LiveVideoCallService with a pending result; onActivityResult then saves the
 * user's details and runs a sign-in query, or dismisses the dialog and reports failure. Login and
 * password are both built from the device's ANDROID_ID as stored in AppPrefs.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.appservices.LiveVideoCallService;
import com.quickblox.users.model.QBUser;

import app.base.BaseActivity;
import chatapp.core.video.calling.base.SignInCallback;
import chatapp.core.video.calling.base.SignUpCallback;
import app.shared.lib.core.dialog.DialogUtils;
import chatapp.core.video.calling.helpers.storage.SharedPrefsHelper;
import chatapp.core.video.calling.keys.UrlBuilder;
import app.support.AppPrefs;
import chatapp.sdk.core.collections.TagList;
import chatapp.sdk.users.api.SdkSettings;
import chatapp.sdk.users.api.SignInQuery;
import chatapp.sdk.users.api.SignUpQuery;

import net.idik.lib.cipher.so.CipherClient;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class RVCallusername extends BaseActivity {

    /**
     * 1 after tapping the male container and 0 after tapping the female one; starts at 1.
     */
    public int selectedGender = 1;
    /**
     * Holds Settings.Secure.ANDROID_ID as read in onCreate; when it is null, the stored id is left
     * unchanged.
     */
    public String androidId;
    /**
     * Set by loginUser; onActivityResult reads its tags, id and credentials, so it must be set
     * before a successful result arrives.
     */
    public QBUser currentUser;
    public ExtendedEditText userNameField;
    public LinearLayout adContainer;
    public AdView bannerAd;
    public SharedPreferences prefs = null;
    public TextFieldBoxes nameFieldBoxes;
    public ConstraintLayout maleContainer;
    public ConstraintLayout femaleContainer;
    public ImageView maleImage, femaleImage;
    public View maleModeView, femaleModeView;
    /**
     * A non-cancelable loading dialog, shown from the next tap until login fails or the activity
     * is destroyed.
     */
    public DialogUtils.LoadingDialog helper;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RVCallusername.class);
        context.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rvcallusername);

        // SDK initialisation runs off the main thread, and nothing in this activity waits for it
        // to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initQuickBlox(RVCallusername.this);
            }
        }).start();

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The id is written under ANDROID_ID in the VideoChatApp file only when it differs from
        // the stored value (empty by default); commit finishes the write before returning.
        if (androidId != null && !AppPrefs.getPreference("ANDROID_ID", "", this).equals(androidId)) {
            AppPrefs.prefs = getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putString("ANDROID_ID", androidId);
            editor.commit();
        }
        helper = new DialogUtils.LoadingDialog(this);

        helper.cancelable = false;
        maleContainer = findViewById(R.id.maletch);
        femaleContainer = findViewById(R.id.femaletch);
        maleImage = findViewById(R.id.maleimg);
        femaleImage = findViewById(R.id.femaleimg);

        maleModeView = findViewById(R.id.mode1view);
        femaleModeView = findViewById(R.id.mode2view);

        userNameField = findViewById(R.id.user_name);
        userNameField.requestFocus();
        nameFieldBoxes = findViewById(R.id.text_field_boxes);
        nameFieldBoxes.requestFocus();

        maleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a change, so tapping the tile that is already selected does
                // nothing; the two mode views serve as the selection marker.
                if (selectedGender != 1) {
                    selectedGender = 1;
                    maleImage.setImageResource(R.drawable.male_unselect);
                    femaleImage.setImageResource(R.drawable.female_select);
                    maleModeView.setVisibility(View.VISIBLE);
                    femaleModeView.setVisibility(View.INVISIBLE);
                }
            }
        });
        femaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGender != 0) {
                    selectedGender = 0;
                    femaleImage.setImageResource(R.drawable.male_unselect);
                    maleImage.setImageResource(R.drawable.female_select);
                    maleModeView.setVisibility(View.INVISIBLE);
                    femaleModeView.setVisibility(View.VISIBLE);
                }
            }
        });

        userNameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter on key-down hides the keyboard and consumes the event; all other keys and
                // key-up events pass through to the field.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        adContainer = findViewById(R.id.fabbancontainer);
        // Posted so that loadBanner runs after layout and can read the container's measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner(RVCallusername.this);
            }
        });


        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        findViewById(R.id.nextfromlogin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is stopped with a dialog, though a name made only of
                        // spaces passes; next comes the network check, and only then the dialog,
                        // keyboard hide and sign-up.
                        if (!userNameField.getText().toString().equals("")) {
                            if (MainApplication.instance.isNetworkConnected()) {

                                helper.show();

                                EditText nameField = userNameField;
                                InputMethodManager inputMethodManager = (InputMethodManager) MainApplication.instance
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
                                }

                                registerUser();
                            } else {
                                MainApplication.instance.showInfoDialog(RVCallusername.this, "Internet Requires!",
                                        "Internet requires to get connected..");
                            }
                        } else {
                            MainApplication.instance.showInfoDialog(RVCallusername.this,
                                    "Username Requires",
                                    "Please enter username or nickname to meet the strangers.");
                        }
                    }
                }
        );

        nameFieldBoxes.getEndIconImageButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end icon clears the name field.
                        userNameField.setText("");
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity.
        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Reads four values (app id, auth key, auth secret, account key) from the package-named
     * preferences under CipherClient keys, falling back to CipherClient defaults, and passes each
     * through UrlBuilder.decode. Any exception is printed and swallowed, so a failure leaves the
     * settings only as far as they had got.
     */
    public static void initQuickBlox(RVCallusername context) {
        try {
            SdkSettings.getInstance().init(context.getApplicationContext(),
                    UrlBuilder.decode(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).
                            getString(CipherClient.key_appid(), CipherClient.qu_app_id())),
                    UrlBuilder.decode(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).
                            getString(CipherClient.key_auth_key(), CipherClient.qu_authorization_key())),
                    UrlBuilder.decode(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).
                            getString(CipherClient.key_auth_secret(), CipherClient.qu_authorization_secret())));
            SdkSettings.getInstance().accountKey =
                    UrlBuilder.decode(context.getSharedPreferences(context.
                            getPackageName(), MODE_PRIVATE).
                            getString(CipherClient.key_acck(), CipherClient.qu_account_key()));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Builds the user from the stored device id: login and full name are "UserName" plus the id,
     * the password is "UserPass" plus the id, and the user is tagged VideoChatRoom. For example,
     * an id of abc123 gives the login UserNameabc123 and the password UserPassabc123. An empty
     * stored id sends a null user to both SignUpQuery and SignUpCallback.
     */
    public void registerUser() {
        QBUser user;
        String alreadyRegisteredUserId = AppPrefs.getPreference("ANDROID_ID", androidId, this);
        if (TextUtils.isEmpty(alreadyRegisteredUserId)) {
            user = null;
        } else {
            TagList<String> tags = new TagList<>();
            tags.add("VideoChatRoom");

            user = new QBUser();
            user.setFullName("UserName" + alreadyRegisteredUserId);
            user.setLogin("UserName" + alreadyRegisteredUserId);
            user.setPassword("UserPass" + alreadyRegisteredUserId);
            user.setTags(tags);
        }
        SignUpCallback signUpCallback = new SignUpCallback(this, user);
        new SignUpQuery(user).performAsync(signUpCallback);

    }

    /**
     * Overwrites the passed user's password with the same UserPass-plus-id form that registerUser
     * uses, keeps the user as currentUser, and starts LiveVideoCallService. The pending result
     * uses request code 1002 so the service can report back through onActivityResult.
     */
    public void loginUser(QBUser signUpUser) {
        final String deviceId = AppPrefs.getPreference("ANDROID_ID", androidId, this);
        String currentPassword = "UserPass" + deviceId;
        signUpUser.setPassword(currentPassword);
        currentUser = signUpUser;
        LiveVideoCallService.start(this, signUpUser,
                createPendingResult(1002, new Intent(this, LiveVideoCallService.class), 0));
    }

    /**
     * The cleared task means back cannot return to these setup screens; the typed name is passed
     * as qusername, with isRunForCall set to false.
     */
    public void openMatch() {
        Intent intent = new Intent(RVCallusername.this, FindMatchforVideoChat.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isRunForCall", false);
        intent.putExtra("qusername", userNameField.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * Uses the same adaptive sizing as RVCalluserage: container pixels divided by density give the
     * width in dp, and the screen width is used when the container still measures 0.
     */
    public static void loadBanner(RVCallusername context) {
        context.bannerAd = new AdView(context);
        context.bannerAd.setAdUnitId(context.getSharedPreferences(context.
                getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.banner_key(),
                context.getResources().getString(R.string.ads_banid)));
        context.adContainer.removeAllViews();
        context.adContainer.addView(context.bannerAd);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = context.adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        context.bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        context.bannerAd.loadAd(adRequest);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply carries login_result, which defaults to false, and login_error_message.
        if (resultCode == 1002) {
            boolean isLoginSuccess = data.getBooleanExtra("login_result", false);
            String errorMessage = data.getStringExtra("login_error_message");

            // On success, the first tag becomes the room name, so currentUser needs at least one
            // tag; the user's id and credentials are saved through SharedPrefsHelper before the
            // sign-in query runs with this activity and false.
            if (isLoginSuccess) {
                SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
                sharedPrefsHelper.save("current_room_name", currentUser.getTags().get(0));
                sharedPrefsHelper.save("qb_user_id", currentUser.getId());
                sharedPrefsHelper.save("qb_user_login", currentUser.getLogin());
                sharedPrefsHelper.save("qb_user_password", currentUser.getPassword());
                sharedPrefsHelper.save("qb_user_full_name", currentUser.getFullName());
                sharedPrefsHelper.save("qb_user_tags", currentUser.getTags().asString());
                SignInCallback signInCallback = new SignInCallback(RVCallusername.this, false);
                new SignInQuery(currentUser).performAsync(signInCallback);
            } else {
                // On failure, the loading dialog is closed and a generic retry message is shown.
                if (helper != null) {
                    helper.dismiss();
                }
                MainApplication.instance.showInfoDialog(this, "Something went wrong!",
                        "Please try again to get connected");
            }
        }
    }
}
