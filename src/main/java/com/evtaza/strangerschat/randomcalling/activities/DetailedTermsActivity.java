/*
 * Shows the bundled terms-of-use HTML page in a WebView, under an action bar titled "Terms" whose
 * up arrow closes the screen. Links tapped in the page open in the same WebView. Pause and resume
 * are forwarded to the IronSource SDK.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.R;

public class DetailedTermsActivity extends AppCompatActivity {

    public WebView termsWebView;

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar calls are skipped when the theme provides no support action bar.
        setContentView(R.layout.activity_detailedterms);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Terms");
        }
        termsWebView = findViewById(R.id.termsweb);
        termsWebView.loadUrl("file:///android_asset/termsofuse.html");
        // JavaScript and saved form data are enabled for the page content; built-in zoom is off.
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSaveFormData(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);
        termsWebView.setWebViewClient(new TermsWebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is the value of the platform's android.R.id.home, the up arrow enabled above.
        // The event is still passed on to super after finish.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class TermsWebViewClient extends WebViewClient {
        public TermsWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells WebView the host handled the URL; loading it here keeps every
            // link inside this view instead of an external app.
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume below, so IronSource sees each visible period of this screen.
        IronSource.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }
}
