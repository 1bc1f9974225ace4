package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;
import com.cymelix.newvideoplayer.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import ads.AdManager;

/**
 * Tests MainsplshActivity: the start button, with its loading dialog and storage request, the
 * share, rate and privacy buttons, the two promo tiles, and back. Settings are stored and storage
 * granted or withheld through helpers inherited from ScreenSettings. The last test runs offline
 * with no stored settings.
 */
public class MainsplshActivityTest extends ScreenSettings {
    @Test
    public void startShowsTheLoadingDialogThenOpensTheVideoBrowser() throws Exception {
        // The start screen loads the Google interstitial that the main splash shows.
        storeSettings();
        // Ads on, with a dialog before each ad and an interstitial id for AdManager to load.
        AdManager.adShowStatus = 1;
        AdManager.admobAdShowStatus = 1;
        AdManager.dialogBeforeAdShow = 1;
        AdManager.admobInterstitial1 = "test-admob-interstitial-1";
        grantStorage();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A long press on unlock opens the main splash screen.
        start.findViewById(R.id.unlock).performLongClick();
        MainsplshActivity activity = Robolectric.buildActivity(MainsplshActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // With no ad filled, the interstitial of the screen's start is the fallback one.
        assertEquals("com.pesonal.adsdk.FailedAd.Interstitial.FailedInterstitial", nextScreen(activity));

        activity.findViewById(R.id.start).performClick();
        // With dialogBeforeAdShow at 1, start shows a loading dialog and opens nothing until three
        // seconds of looper time pass; then the dialog closes and the browser opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertEquals(HDMXPlayerMainActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void startAsksForStorageThenOpensTheVideoBrowserAndTheOtherButtonsWork() throws Exception {
        storeSettings();
        MainsplshActivity activity = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        // Without storage, start asks for it instead of opening anything; once storage is granted,
        // a second tap opens the browser with FbIntShow set to true.
        assertAskedForStorage(activity);
        grantStorage();
        activity.findViewById(R.id.start).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDMXPlayerMainActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getBooleanExtra("FbIntShow", false));

        // As on a device, the public folders lie in the external storage that FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Share sends the store link as text and an image URI under the app's provider authority;
        // the image is written to Documents/RRRR/banner.jpg and must not be empty.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.cymelix.newvideoplayer&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.cymelix.newvideoplayer.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        File banner = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "RRRR/banner.jpg");
        assertTrue(banner.length() > 0);

        activity.findViewById(R.id.rate).performClick();
        assertOpened(activity, "market://details?id=com.cymelix.newvideoplayer");
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(WebActivity.class.getName(), nextScreen(activity));

        ImageView quiz = activity.findViewById(R.id.gameQureka);
        ImageView game = activity.findViewById(R.id.gameGameZop);
        // The tiles load their images asynchronously, so the test waits until both have drawables.
        waitFor(() -> quiz.getDrawable() != null && game.getDrawable() != null);
        quiz.performClick();
        // The quiz tile's link opens with no package set, while the game tile's store link goes to
        // the com.android.vending package.
        assertNull(assertOpened(activity, "https://quiz.example/play").getPackage());
        game.performClick();
        assertEquals("com.android.vending",
                assertOpened(activity, "https://play.google.com/store/apps/details?id=com.example.games").getPackage());

        // Back from this screen opens BackActivity.
        activity.onBackPressed();
        assertEquals(BackActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void onePromoItemHidesBothTiles() throws Exception {
        JSONObject extra = storeSettings().getJSONObject("EXTRA_DATA");
        // Removing item 1 of main_splashdata leaves a single promo item, and that hides both
        // tiles, not just the second.
        extra.getJSONArray("main_splashdata").remove(1);
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", 0).edit().putString("EXTRA_DATA", extra.toString()).commit();
        MainsplshActivity activity = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.gameQureka).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gameGameZop).getVisibility());
    }

    @Test
    public void offlineWithoutSettingsItHidesTheTilesRefusesPrivacyAndExitsOnTheSecondBack() {
        // Offline with nothing stored, both tiles stay hidden and privacy only shows a toast. The
        // first back does not finish the screen; the second does.
        goOffline();
        MainsplshActivity activity = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.gameQureka).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gameGameZop).getVisibility());
        activity.findViewById(R.id.privacy).performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
