/*
 * Sets up process-wide state when the app starts. It initialises the AdMob and Audience Network
 * SDKs, creates the app-open ad manager, publishes itself through the static instance and
 * registers the video call receiver at runtime. The receiver's intent filter, permission and
 * enabled state are read from annotations on AppVCReceiver, applied to its component, and passed
 * to registerReceiver. Helpers cover a connectivity check, a standard info dialog and a
 * restricted-word check over a list cached in SharedPreferences.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evtaza.strangerschat.randomcalling.utils.AppOpenManager;
import com.evtaza.strangerschat.randomcalling.videocallback.receiverutil.AppVCReceiver;

import app.chat.core.common.connection.ChatConnectionManager;
import app.core.BaseApplication;
import app.dialog.InfoDialog;
import com.evtaza.strangerschat.randomcalling.ui.DialogHelper;
import app.receivers.registration.ReceiverRegistration;
import app.support.EmptyPlaceholder;

import receiver.annotation.Actions;
import receiver.annotation.DataAuthority;
import receiver.annotation.DataPath;
import receiver.annotation.DataScheme;
import receiver.annotation.DataType;
import receiver.annotation.Enabled;
import receiver.annotation.Permission;

import java.util.ArrayList;
import java.util.Set;

import net.idik.lib.cipher.so.CipherClient;

@SuppressWarnings({"all"})
public class MainApplication extends BaseApplication {
    public DialogHelper dialogHelper = null;

    // Call receiver to get calls
    public AppVCReceiver videoReceiver;

    // Matchmaking for Video Chat
    public FindMatchforVideoChat matchFinder;

    public EmptyPlaceholder appSettings;

    /*
     *      APPLICATION Lifecycle
     * */

    // App context
    public static MainApplication instance;

    public static int launchCount;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installs secondary dex files before onCreate, so classes outside the main dex can load
        // on runtimes without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The completion callback ignores the initialisation status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        // Constructed only for its side effects; the reference is not kept.
        new AppOpenManager(this);
        // instance is assigned only after the SDKs start, so code reading it earlier sees null.
        instance = this;
        AppVCReceiver receiver = new AppVCReceiver();
        videoReceiver = receiver;

        // Build the receiver's intent filter from its annotations
        ReceiverRegistration registration;
        // Annotations are read only if the receiver class carries any. Each one is optional and
        // contributes only its own part of the filter or registration.
        if (receiver.getClass().getAnnotations().length > 0) {
            registration = new ReceiverRegistration(receiver);
            Actions actions = AppVCReceiver.class.getAnnotation(Actions.class);
            if (actions != null) {
                for (String action : actions.value()) {
                    registration.filter.addAction(action);
                }
            }
            Permission permission = AppVCReceiver.class.getAnnotation(Permission.class);
            if (permission != null) {
                registration.permission = permission.value();
            }
            Enabled enabled = AppVCReceiver.class.getAnnotation(Enabled.class);
            if (enabled != null) {
                registration.enabled = enabled.value();
            }
            DataAuthority dataAuthority = AppVCReceiver.class.getAnnotation(DataAuthority.class);
            if (dataAuthority != null) {
                String host = dataAuthority.host();
                String port = dataAuthority.port();
                registration.filter.addDataAuthority(host, port);
            }
            DataType dataType = AppVCReceiver.class.getAnnotation(DataType.class);
            if (dataType != null) {
                String type = dataType.value();
                try {
                    registration.filter.addDataType(type);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    // A malformed MIME type in DataType becomes an unchecked exception, which
                    // aborts application start.
                    throw new RuntimeException(e);
                }
            }
            DataPath dataPath = AppVCReceiver.class.getAnnotation(DataPath.class);
            if (dataPath != null) {
                String path = dataPath.path();
                int type = dataPath.type();
                registration.filter.addDataPath(path, type);
            }
            DataScheme dataScheme = AppVCReceiver.class.getAnnotation(DataScheme.class);
            if (dataScheme != null) {
                String scheme = dataScheme.value();
                registration.filter.addDataScheme(scheme);
            }
        } else {
            registration = new ReceiverRegistration(receiver);
        }
        // The component's enabled state follows registration.enabled, and DONT_KILL_APP keeps the
        // running process alive when that state changes.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, registration.receiver.getClass()),
                registration.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        // Registered on the application context, so the receiver stays registered for as long as
        // the process lives.
        registerReceiver(registration.receiver, registration.filter, registration.permission, registration.scheduler);

      }

    // Checking if the internet connection is available
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives null and thus false; a network that exists but is not connected
        // also gives false.
        return (networkInfo != null && networkInfo.isConnected());
    }

    // For alert Info Dialog
    public void showInfoDialog(Activity activity, String title, String message) {
        // Configures one auto-dismissing, cancelable dialog with larger title and message text, a
        // visible icon and an Okay button, then shows it on the given activity.
        InfoDialog infoDialog = new InfoDialog(activity);
        infoDialog.setTitle(title);
        infoDialog.setMessage(message);
        infoDialog.autoDismiss = true;
        infoDialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        infoDialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        infoDialog.dialog.setCancelable(true);
        infoDialog.iconView.setVisibility(View.VISIBLE);
        infoDialog.iconView.setImageResource(2131231191);
        infoDialog.setButton("Okay", new InfoDialog.ButtonListener() {
            @Override
            public void onClick(View view) {

            }
        });
        infoDialog.theme = -1;
        infoDialog.show();
    }

    // Case-insensitive substring check against the restricted words cached in preferences; any hit
    // makes the result false. For example, with {"Spam"}, "No SPAM here" lowercases to "no spam
    // here", which contains "spam", so it returns false. No stored set returns true. The loop
    // keeps running after a hit, but the result cannot turn back to true.
    // ChatConnectionManager.appContext must already be set.
    public static boolean isTextAllowed(String s) {

        boolean isAllowed = true;
        ArrayList<String> restrictedWords = null;

        Set<String> set = ChatConnectionManager.appContext.getSharedPreferences(ChatConnectionManager.appContext.getPackageName(), MODE_PRIVATE).getStringSet(CipherClient.text_list(), null);

        if (set != null) {
            restrictedWords = new ArrayList<>(set);
            for (int i = 0; i < restrictedWords.size(); i++) {
                isAllowed = isAllowed && !s.toLowerCase().contains(restrictedWords.get(i).toLowerCase());
            }
        }

        return isAllowed;
    }

}
