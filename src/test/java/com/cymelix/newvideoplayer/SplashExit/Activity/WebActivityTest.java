/*
 * WebActivity loads AdManager.privacyPolicyLink into its WebView, or a default page when that link
 * is empty. Its WebViewClient keeps web addresses in the view and hands other schemes to another
 * app by intent, and back finishes the activity.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ads.AdManager;

public class WebActivityTest extends ScreenSettings {
    @Test
    public void showsThePrivacyPageOfTheSettingsAndClosesOnBack() throws Exception {
        // Set before the activity is built, because the page loads while the activity is created.
        AdManager.privacyPolicyLink = storeSettings().getJSONObject("APP_SETTINGS").getString("app_privacyPolicyLink");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.webView;
        assertEquals(server.base() + "/privacy.html", shadowOf(webView).getLastLoadedUrl());

        // A link that is not a web address opens in the app that shows it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://policy.example/more"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
        assertOpened(activity, "mailto:team@example.com");
        // One that no installed app shows leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:555"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheDefaultPageWhenTheSettingsHaveNone() {
        WebView webView = Robolectric.buildActivity(WebActivity.class).setup().get().webView;
        // ScreenSettings' setUp leaves privacyPolicyLink as "", so the default page loads.
        assertEquals("https://policy.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
