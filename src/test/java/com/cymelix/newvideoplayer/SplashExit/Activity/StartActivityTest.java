/*
 * Tests StartActivity on the settings that ScreenSettings stores in ad_pref. It covers the grid of
 * apps, the more and rate buttons, and the unlock control, which needs a long press and the
 * storage permission before it opens MainsplshActivity. It also covers back, which opens
 * BackActivity in the first test and takes two presses to exit when offline with no apps stored.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelix.newvideoplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartActivityTest extends ScreenSettings {
    @Test
    public void showsTheSettingsAppsAndOpensTheStoreTheMainSplashAndTheBackScreen() throws Exception {
        // This must run before the activity is built, because the grid is filled while the
        // activity is created.
        storeSettings();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(3, activity.moreAppsGrid.getAdapter().getCount());
        View cell = activity.moreAppsGrid.getChildAt(0);
        assertEquals("Camera App", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
        // The icon comes from the settings server through Glide's own threads, so the test polls
        // for it.
        waitFor(() -> ((ImageView) cell.findViewById(R.id.app_icon)).getDrawable() != null);
        activity.moreAppsGrid.performItemClick(cell, 0, 0);
        assertOpened(activity, "market://details?id=com.example.camera");

        activity.findViewById(R.id.moread).performClick();
        assertOpened(activity, "https://play.google.com/store/apps/developer?id=Example+Studio");
        activity.findViewById(R.id.ratead).performClick();
        assertOpened(activity, "market://details?id=com.cymelix.newvideoplayer");

        View lock = activity.findViewById(R.id.unlock);
        // A short press only shows a hint toast.
        lock.performClick();
        assertEquals("Press Long Click To Go Next", ShadowToast.getTextOfLatestToast());
        // The permission is granted first; without it the long press only asks for the permission,
        // as the second test checks.
        grantStorage();
        lock.performLongClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals(MainsplshActivity.class.getName(), nextScreen(activity));

        activity.onBackPressed();
        assertEquals(BackActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineWithNoAppsItAsksBeforeEachStepAndExitsOnTheSecondBack() {
        goOffline();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.moread).performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // Without the storage permission a long press only asks for it.
        activity.findViewById(R.id.unlock).performLongClick();
        assertAskedForStorage(activity);

        activity.onBackPressed();
        // The first back only warns; the second one finishes the activity.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
