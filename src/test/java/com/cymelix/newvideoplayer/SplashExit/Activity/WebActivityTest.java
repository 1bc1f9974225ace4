package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Before
    public void setUp() {
        ScreenSettings.resetAds();
    }

    @Test
    public void showsThePrivacyPageOfTheSettingsAndClosesOnBack() throws Exception {
        String link = ScreenSettings.document("http://127.0.0.1:8080").getJSONObject("APP_SETTINGS")
                .getString("app_privacyPolicyLink");
        AdManager.privacyPolicyLink = link;
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        WebView webView = controller.get().webView;
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        // A page's link that is not a web address opens in the app that shows it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://policy.example/more"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
        Intent viewer = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("mailto:team@example.com", viewer.getDataString());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void showsTheDefaultPageWhenTheSettingsHaveNone() {
        WebView webView = Robolectric.buildActivity(WebActivity.class).setup().get().webView;
        assertEquals("https://policy.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
