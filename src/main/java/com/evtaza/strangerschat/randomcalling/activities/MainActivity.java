/*
 * Runs the home screen. It builds a two-entry list and reads flags cached in the app's private
 * SharedPreferences, then takes one of three paths in onCreate. If the stop flag is set, a
 * non-cancellable StopDialog is shown. Otherwise, if the stored version code is above the
 * installed one, an UpdateDialog is shown. Otherwise interstitial and banner ads are set up, and a
 * GET request stores the server's "error" flag back into the same preferences. Permission checks,
 * the exit prompt, ad lifecycle forwarding and IronSource interstitial callbacks run on this
 * activity alongside those paths.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.evtaza.strangerschat.randomcalling.R;

import app.ads.InterstitialAdLoader;
import app.base.BaseActivity;
import app.base.CancelListener;
import app.base.GrantListener;
import app.chat.core.common.connection.ChatConnectionManager;
import app.home.HomeListAdapter;
import com.evtaza.strangerschat.randomcalling.utils.UrlBuilder;
import app.support.HomeItem;
import app.support.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"all"})
public class MainActivity extends BaseActivity implements InterstitialListener {

    // Permission state
    public int permissionState = -1;
    // Returns true only when the phone-state, camera and audio permissions are all granted, and
    // always returns true below API 23, where they are granted at install. When any one is
    // missing, it returns false at once. Only while the given MainActivity's permissionState is
    // still -1 does it also fire an asynchronous request with code 3, whose outcome arrives in
    // onRequestPermissionsResult. The first argument supplies that state, and the second is the
    // Activity that is checked and asked.
    public static boolean checkAndRequestPermissions(MainActivity activity, Activity mainActivity) {
        boolean permissionState = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneState = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_PHONE_STATE);
            int cameraState = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
            int audioState = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO);

            if (!(phoneState == PackageManager.PERMISSION_GRANTED
                    && cameraState == PackageManager.PERMISSION_GRANTED
                    && audioState == PackageManager.PERMISSION_GRANTED)) {
                permissionState = false;
                if (activity.permissionState == -1) {
                    // All three permissions are asked for together even when only one is missing,
                    // and code 3 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 3);
                }
            }
        }

        return permissionState;
    }

    // Created only on the ads path of onCreate, so it stays null when the stop or update dialog is
    // shown instead.
    public InterstitialAd interstitialAd;
    // onPause and onDestroy cancel these when they are non-null.
    public Runnable refreshRunnable;
    public Handler handler;
    public InterstitialAdLoader.AdTimer requestHandle;

    // Built inside the posted banner runnable, so it is null until that runs; every lifecycle
    // method checks for null before using it.
    public AdView bannerAd;
    public LinearLayout bannerContainer;

    // A missing key reads as false, which selects the AdMob interstitial; true routes
    // interstitials through IronSource.
    public boolean interstitialEnabled = false;

    // Set on the ads path; if building it throws, the exception is printed and the field keeps its
    // previous value.
    public String serverUrl;

    // Installed version code
    public int versionCode = 1;

    // Items shown in the home list
    public ArrayList<HomeItem> items;

    // Launches the activity with a plain intent, with no extras or flags.
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }


    // Exit Alert
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only through the Yes
        // button's finish(). setCancelable(false) keeps back from cancelling the prompt itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel() closes the prompt and leaves the activity running.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /*
     *   ACTIVITY Lifecycle States
     * */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 3, the one used by checkAndRequestPermissions, is handled here.
        if (requestCode == 3) {
            boolean granted = false;
            // Re-reads the live permission state instead of grantResults, so a permission granted
            // earlier still counts; all three must be granted.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) ==
                            PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            // What Grant and Cancel do lives in GrantListener and CancelListener, which receive
            // this activity.
            if (!granted) {
                // alert to choose give permission manually
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Permissions Access");
                builder.setMessage("Please allow these permissions for working this app");
                builder.setPositiveButton("Grant", new GrantListener(MainActivity.this));
                builder.setNegativeButton("Cancel", new CancelListener(MainActivity.this));
                builder.show();
            }
        }
        // super is called for every request code, so base-class handling is not skipped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainoptions);

            interstitialEnabled = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.interstitial(), false);


            bannerContainer = findViewById(R.id.fabbancontainer);

            items = new ArrayList<>();
        // The list holds exactly these two entries, in this order.
        items.add(new HomeItem(R.drawable.first_list_dg_lvc, getString(R.string.one), getString(R.string.subone)));
        items.add(new HomeItem(R.drawable.first_list_dg_chat,
                        getString(R.string.two), getString(R.string.subtwo)));

        RecyclerView recyclerView = findViewById(R.id.recyclermain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Converts 12 dp to pixels using densityDpi/160 as the scale. For example, 480 dpi gives
        // 3.0 and 36 px, while 420 dpi gives 31.5, truncated to 31.
        int spacingInPixels = (int) (12 * (getResources().getDisplayMetrics().densityDpi / 160f));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));

        HomeListAdapter homeListAdapter = new HomeListAdapter(items);
        recyclerView.setAdapter(homeListAdapter);
            // The listener is attached after setAdapter and keeps a reference to this activity.
            homeListAdapter.clickListener = new ItemClickListener(this);

            try {
                // If the package lookup fails, versionCode stays at its default of 1, which is
                // still used in the update comparison below.
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 1).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The three paths are exclusive: stop flag first, then update check, then ads plus
            // server request. Only the last path sets up ads or calls the server.
            if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.servicefg(), false)){

                // With back and outside touches disabled below, this dialog stays over the list
                // and the user cannot reach it.
                StopDialog dialog = new StopDialog(this);
                WindowManager.LayoutParams windowManager = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                // Attributes are copied before show() but applied after it, once the dialog's
                // onCreate has set its content view, so the full width and the dim take effect.
                windowManager.copyFrom(window.getAttributes());

                windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.show();
                window.setAttributes(windowManager);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6F);
                // A transparent window background lets the layout's own drawing show without the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            } else {

                // The update prompt is shown only when the stored code is greater than the
                // installed one, e.g. stored 12 with installed 10. An absent key yields -1, which
                // is never greater than a positive version code.
                boolean toBeUpdated = (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.version_cd(), -1) > versionCode);
                if (toBeUpdated) {
                    // up_priority decides whether the update is compulsory. It is read again below
                    // to set cancelability, so both reads see the same stored value.
                    UpdateDialog dialog = new UpdateDialog(this, getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false));
                    WindowManager.LayoutParams windowManager = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    windowManager.copyFrom(window.getAttributes());

                    windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.show();
                    window.setAttributes(windowManager);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.6F);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A non-compulsory update can be dismissed by back or an outside touch. A
                    // compulsory one has no close button and can only be left through Update now,
                    // which finishes this activity.
                    if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false)) {
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                    } else {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } else {

                    interstitialAd = new InterstitialAd(this);
                    // A stored unit id overrides the one bundled in resources.
                    interstitialAd.setAdUnitId(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.int_key(), getResources().getString(R.string.ads_intid)));
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });

                    // With interstitialEnabled, IronSource loads and reports back to this
                    // activity. In that case the AdMob ad is created but loaded only later, from
                    // onInterstitialAdLoadFailed. Otherwise only AdMob loads.
                    if (interstitialEnabled) IronSource.loadInterstitial();
                    if (interstitialEnabled) IronSource.setInterstitialListener(this);
                    else interstitialAd.loadAd(new AdRequest.Builder().build());

                    // Posted so it runs after the container's first layout pass, when getWidth()
                    // can return a real width.
                    bannerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reserving the stored height keeps the layout from jumping when the
                            // banner arrives; a missing key leaves 0.
                            bannerContainer.setMinimumHeight(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.banner_height(), 0));

                            bannerAd = new AdView(MainActivity.this);
                            bannerAd.setAdUnitId(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.banner_key(), getResources().getString(R.string.ads_banid)));
                            // Clearing first ensures the container holds only this AdView.
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(bannerAd);

                            // Adaptive banner width in dp, falling back to the screen width before layout
                            Display display = getWindowManager().getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);
                            float density = outMetrics.density;
                            // For example, a 1080 px screen at density 2.75, read while the
                            // container width is still 0, gives 392.7, truncated to 392 dp.
                            float adWidthPixels = bannerContainer.getWidth();
                            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this,
                                    (int) ((adWidthPixels == 0.0F ? outMetrics.widthPixels : adWidthPixels) / density));
                            bannerAd.setAdSize(adSize);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAd.loadAd(adRequest);
                        }
                    });

                    try {
                        // The stored host falls back to CipherClient.ip() when none is saved.
                        final String s = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip());

                        serverUrl = UrlBuilder.build(s) + CipherClient.iub2();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // GET with no body; Volley delivers the callbacks below on the main thread.
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, serverUrl, (JSONObject) null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // Only the "error" field is stored. A missing field, or
                                        // one not readable as a boolean, throws JSONException and
                                        // leaves the earlier stored value in place.
                                        boolean value = response.getBoolean("error");
                                        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putBoolean(CipherClient.blckedcheck(), value);
                                        // apply() writes to disk asynchronously, but later
                                        // in-memory reads of these preferences see the new value
                                        // at once.
                                        editor.apply();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            // Sends whatever uuid ChatConnectionManager holds at the moment Volley
                            // builds the request headers.
                            map.put("uuid", ChatConnectionManager.uuid);
                            return map;
                        }
                    };
                    // Queued through the shared instance returned by TransferThreadPool, with this
                    // activity as the context.
                    TransferThreadPool.getInstance(MainActivity.this).addToRequestQueue(jsonRequest);
                }
            }

        }

    // Shows the update prompt; compulsory hides the close button and swaps the message text. As an
    // inner class, its getPackageName() and finish() resolve to MainActivity's, since Dialog
    // declares neither.
    public class UpdateDialog extends Dialog {

        public Activity activity;
        public Button updateNow;
        public ImageView closeButton;
        public boolean compulsory;
        public TextView dialogText;

        public UpdateDialog(Activity activity, boolean compulsory) {
            super(activity);
            this.activity = activity;
            this.compulsory = compulsory;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.updatedialog);

            updateNow = findViewById(R.id.update_now);

            closeButton = findViewById(R.id.closedialog);

            dialogText = findViewById(R.id.dialog_text);

            if (!compulsory) {
                closeButton.setVisibility(View.VISIBLE);
                dialogText.setText(R.string.notcompul);
            } else {
                closeButton.setVisibility(View.GONE);
                dialogText.setText(R.string.compul);
            }

            updateNow.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Tries the store app through the market scheme first; if no
                                // activity handles it, the web store page opens instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }

                            // Closes the dialog and then finishes MainActivity, so returning from
                            // the store does not land back on this screen.
                            dismiss();
                            finish();
                        }
                    }
            );

            closeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only dismisses the dialog. The list stays, but no ads or server
                            // request are set up, because onCreate took the update path.
                            dismiss();
                        }
                    }
            );

        }

    }

    // A notice with no controls that only plays a Lottie animation. Combined with the cancel
    // settings from onCreate, the user cannot dismiss it from inside the app.
    public class StopDialog extends Dialog {

        public Activity activity;
        public LottieAnimationView lottieView;


        public StopDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.stoptousedialog);

            lottieView = findViewById(R.id.lottieview);

            lottieView.setSpeed(1.0F);

            lottieView.playAnimation();

        }

    }


    @Override
    public void onPause() {

        // The banner is paused before super.onPause, and IronSource is told of the pause after it.
        if (bannerAd != null)
            bannerAd.pause();


        super.onPause();

        IronSource.onPause(this);

        // Pending refresh callbacks and the ad timer are cancelled on every pause; onResume does
        // not restart them.
        if (handler != null && refreshRunnable != null)
            handler.removeCallbacks(refreshRunnable);

        if (requestHandle != null)
            requestHandle.stop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwarded so IronSource follows this activity's lifecycle, mirroring the onPause call.
        IronSource.onResume(this);

        if (bannerAd != null)
            bannerAd.resume();
        }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity is still intact.
        if (bannerAd != null)
            bannerAd.destroy();


        super.onDestroy();


        // Repeats the onPause cleanup; both checks tolerate null fields.
        if (handler != null && refreshRunnable != null)
            handler.removeCallbacks(refreshRunnable);

        if (requestHandle != null)
            requestHandle.stop();

    }

    // Closing an IronSource interstitial triggers no reload here, unlike the AdMob listener's
    // onAdClosed.
    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void c() {

    }

    // Falls back to AdMob when IronSource cannot load. interstitialAd is created on the same
    // onCreate path that registers this listener.
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void j() {

    }

    @Override
    public void i() {

    }

    // A failed show is neither retried nor passed on to AdMob.
    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void m() {

    }

    // Terms-of-use prompt that shows a bundled HTML page. Acceptance requires both check boxes to
    // be ticked and then records true under CipherClient.tcondpar() in MainActivity's preferences.
    public class TermsDialog extends Dialog implements android.view.View.OnClickListener {

        public Button acceptButton;
        public Activity activity;
        public CheckBox firstCheck, secondCheck;
        public ProgressBar progressBar;
        public WebView termsWeb;

        public TermsDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_termsconditions);

            acceptButton = findViewById(R.id.acceptBtn);

            firstCheck = findViewById(R.id.first_check);

            secondCheck = findViewById(R.id.second_check);

            acceptButton.setOnClickListener(this);

            termsWeb = findViewById(R.id.termsweb);

            progressBar = findViewById(R.id.processweb);

            // Loads a page bundled in the app's assets.
            termsWeb.loadUrl("file:///android_asset/termsofuse.html");

            termsWeb.getSettings().setJavaScriptEnabled(true);
            termsWeb.getSettings().setSaveFormData(true);
            termsWeb.getSettings().setBuiltInZoomControls(false);
            termsWeb.setWebViewClient(new TermsWebViewClient());
        }

        @Override
        public void onClick(android.view.View v) {
            switch (v.getId()) {
                case R.id.acceptBtn:
                    // Both boxes must be ticked; otherwise a toast asks for them and the dialog
                    // stays open.
                    if (firstCheck.isChecked() && secondCheck.isChecked()) {
                        // getSharedPreferences and getPackageName resolve to MainActivity, so the
                        // flag lands in the same file the activity reads.
                        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean(CipherClient.tcondpar(), true);
                        editor.apply();
                        dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, "Select Above Options to Continue", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Keeps progressBar in step with page loads: visible when a load starts, hidden when it
         * finishes or when an error is reported.
         */
        public class TermsWebViewClient extends WebViewClient {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources, not only the main page, so a
                // single broken resource hides the bar too.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView rather than handed to a browser;
                // returning true tells WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        }
    }

}
