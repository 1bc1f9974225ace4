package com.cymelix.newvideoplayer.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cymelix.newvideoplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Tests BackActivity, the exit screen that lists apps and, on back, shows a five-face rating
 * dialog, along with ThankYouActivity, which follows the Yes button. The class extends
 * ScreenSettings and uses the helpers it inherits to store settings, wait for conditions and check
 * which screen or link was opened.
 */
public class BackActivityTest extends ScreenSettings {
    // The colours of the placeholder faces a1..a5 and of the unlit face aaaa.
    public static final int A1 = 0xFFE53935, A2 = 0xFFFB8C00, A3 = 0xFFFDD835, A4 = 0xFF7CB342, A5 = 0xFF2E7D32,
            NONE = 0xFF9E9E9E;

    /**
     * Reads pixel (1, 1) of each face's bitmap, or 0 when the drawable isn't a BitmapDrawable, so
     * one pixel identifies the image each face shows.
     */
    public static int[] colours(ImageView[] faces) {
        int[] colours = new int[faces.length];
        for (int i = 0; i < faces.length; i++) {
            Drawable drawable = faces[i].getDrawable();
            colours[i] = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
        }
        return colours;
    }

    /**
     * Faces are numbered from 1; waitFor polls until all five colours match, since the swap of
     * images may come after posted work.
     */
    public static void tapAndExpect(ImageView[] faces, int face, int... expected) throws Exception {
        faces[face - 1].performClick();
        waitFor(() -> Arrays.equals(expected, colours(faces)));
    }

    public static Dialog openRating(BackActivity activity) {
        // Back doesn't leave this screen; it opens the rating dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsTheExitAppsAndRatesThenReturnsToTheStartScreen() throws Exception {
        storeSettings();
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(2, activity.appList.getAdapter().getCount());
        // The item at position 1 is the gallery app, and tapping it opens its store page.
        activity.appList.performItemClick(activity.appList.getChildAt(1), 1, 1);
        assertOpened(activity, "market://details?id=com.example.gallery");

        Dialog dialog = openRating(activity);
        ImageView[] faces = new ImageView[5];
        int[] ids = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};
        for (int i = 0; i < 5; i++) {
            faces[i] = dialog.findViewById(ids[i]);
        }
        // Tapping face n lights faces 1 to n and leaves the rest unlit. The third face shows a
        // thank-you toast, and the fourth and fifth open this app's store page.
        tapAndExpect(faces, 2, A1, A2, NONE, NONE, NONE);
        tapAndExpect(faces, 3, A1, A2, A3, NONE, NONE);
        assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        tapAndExpect(faces, 4, A1, A2, A3, A4, NONE);
        assertOpened(activity, "market://details?id=com.cymelix.newvideoplayer");
        tapAndExpect(faces, 5, A1, A2, A3, A4, A5);
        assertOpened(activity, "market://details?id=com.cymelix.newvideoplayer");

        // No closes the dialog, goes to StartActivity and finishes this screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(StartActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesThanksTheUserThenClosesTheApp() {
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Yes opens ThankYouActivity, which finishes itself once two seconds pass on the main
        // looper.
        openRating(activity).findViewById(R.id.btn_yes).performClick();
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        assertFalse(thankYou.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thankYou.isFinishing());
    }
}
