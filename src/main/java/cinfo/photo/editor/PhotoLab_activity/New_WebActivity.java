/*
 * Shows the page at Globals.privacyPolicy in a WebView with JavaScript on. A custom client keeps
 * http and https links inside the WebView, sends other schemes to an outside app, and shows load
 * errors as toasts; the back icon finishes the activity.
 */
package cinfo.photo.editor.PhotoLab_activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.R;

public class New_WebActivity extends AppCompatActivity {
    WebView webPrivacyPolicy;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener());
        webPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webPrivacyPolicy.getSettings();
        // JavaScript and script-opened windows are enabled, so pages that need scripts render
        // fully.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webPrivacyPolicy.setWebViewClient(new PolicyWebViewClient());

        Log.e("privacy", " " + Globals.privacyPolicy);
        webPrivacyPolicy.loadUrl(Globals.privacyPolicy);
    }

    class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load web links itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Non-web links are handed to other apps, when one is installed
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
            // Returns true even when no app accepted the link, so the WebView never tries to load
            // a scheme it cannot handle.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the WebView's own error text, for example when there is no network.
            Toast.makeText(New_WebActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes only this activity and returns to whichever screen opened it.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
