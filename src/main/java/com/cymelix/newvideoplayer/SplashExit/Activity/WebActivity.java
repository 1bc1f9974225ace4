/*
 * Shows the privacy policy in a WebView with JavaScript enabled. The URL comes from AdManager,
 * with a fixed fallback when it is null or empty. http and https links stay in the view, other
 * schemes are handed to an installed app, and load errors show their description in a toast.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cymelix.newvideoplayer.R;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
    public WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        this.webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load http and https pages itself.
                    return false;
                }
                try {
                    // Other schemes, such as mailto: or tel:, go to whatever app handles them;
                    // true is returned either way, so the WebView never tries to load them.
                    WebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app shows this link, so the page stays as it is.
                }
                return true;
            }

        });
        if (AdManager.privacyPolicyLink == null || AdManager.privacyPolicyLink.isEmpty()) {
            this.webView.loadUrl("https://policy.example/");
            return;
        }
        this.webView.loadUrl(AdManager.privacyPolicyLink);
    }

    @Override
    public void onBackPressed() {
        // Only calls the default, so Back closes the activity instead of going back through pages
        // visited in the WebView.
        super.onBackPressed();
    }
}
