/*
 * Drives the main video browser the way a user would: its folder list, selection mode, row sheet
 * and search, the video list, and the player and its panel. Tests create small files under
 * Robolectric's external storage with video(), and MediaStoreProvider, registered under the
 * "media" authority, answers the activity's queries about them. setUp clears static state held by
 * ScreenSettings, AdManager and the main activity, so ads stay out of the way and selection mode
 * starts off. start() grants storage, opens the main screen and dismisses its notification dialog.
 * The static helpers idle the main looper before reading views, because lists, dialogs and
 * snackbars update through posted work.
 */
package com.cymelix.newvideoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.newvideoplayer.R;
import com.cymelix.newvideoplayer.SplashExit.Activity.ScreenSettings;
import com.cymelix.newvideoplayer.classes.HDMXPlayerFloatingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ads.AdManager;
import database.DurationDatabase;
import database.DurationRecord;
import media.MediaStoreProvider;

/**
 * The video browser and the video list, player and panel, run as a user would,
 * with video files under external storage and the media store stand-in answering for them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoBrowserTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Application app;
    File storage;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Everything reset here is static and would otherwise carry over from an earlier test.
        ScreenSettings.forgetFileProviderRoots();
        AdManager.instance = null;
        // With both ad switches at 0, taps lead straight to the screen they open; a folder tap is
        // still started for result by AdManager.
        AdManager.adShowStatus = 0;
        AdManager.qurekaAdShowStatus = 0;
        HDMXPlayerMainActivity.selectAll = false;
        // "media" is the MediaStore authority, so the activity's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates any missing parent folders and writes four fixed bytes; the tests rely only on each
     * file's path and on its existence.
     */
    File video(String path) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        return file;
    }

    /**
     * Runs every task already due on the main looper; the helpers below call it before touching
     * views that posted work may still change.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen with storage granted; the notification dialog shows and Cancel closes it. */
    ActivityController<HDMXPlayerMainActivity> start() {
        // Granting storage before the activity is built lets it skip the permission request, load
        // its folders and show the notification dialog, which Cancel then closes.
        shadowOf(app).grantPermissions(READ, WRITE);
        ActivityController<HDMXPlayerMainActivity> controller = Robolectric.buildActivity(HDMXPlayerMainActivity.class).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_notification_alert_cancel).performClick();
        assertFalse(dialog.isShowing());
        return controller;
    }

    /**
     * Idling first lets the adapter bind its rows; findViewHolderForAdapterPosition returns null
     * for a row not laid out, and this line would then throw a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The click opens the button's popup menu, and performIdentifierAction fires the item with the
     * given id as if it were tapped.
     */
    static void menu(View button, int item) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Works only when the latest dialog is an androidx AlertDialog; otherwise the cast throws. The
     * idle lets the button's work finish before the test checks anything.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles first so a snackbar shown by posted work is in the view tree before its text view is
     * looked up by the Material library's id.
     */
    static String snackbarText(HDMXPlayerMainActivity activity) {
        idle();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /**
     * The row's more button shows a bottom sheet DialogFragment under the tag
     * "exampleBottomSheet"; the item is looked up in that sheet's view.
     */
    static View sheetItem(HDMXPlayerMainActivity activity, int row, int item) {
        row(activity.recyclerView, row).findViewById(R.id.img_row_more).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        return sheet.requireView().findViewById(item);
    }

    /**
     * Depth-first and pre-order, starting with view itself; returns null when no view of the type
     * exists.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The system's answer to the permission request last made. */
    static void answer(ShadowActivity shadow, String[] permissions, int result) {
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    @Test
    public void asksForStorageUntilGrantedThenShowsTheNotificationDialog() throws IOException {
        video("Movies/a.mp4");
        HDMXPlayerMainActivity activity = Robolectric.buildActivity(HDMXPlayerMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The activity asks for WRITE before READ.
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(asked));
        // An interrupted request answers with empty arrays.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);

        // With a rationale due for WRITE, a denial brings up a snackbar with the req_perm text,
        // and its action asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        answer(shadow, asked, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.req_perm), snackbarText(activity));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(app).grantPermissions(READ, WRITE);
        // Once the second answer grants access, the folders load (only Movies exists) and the
        // notification dialog appears.
        answer(shadow, asked, PackageManager.PERMISSION_GRANTED);
        idle();
        assertEquals(Collections.singletonList("Movies"), activity.folderNames);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Allow opens the notification-listener settings and closes the dialog.
        dialog.findViewById(R.id.btn_notification_alert_allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadow.getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listsFoldersWithCountsAndRefreshesOnPullDown() throws Exception {
        HDMXPlayerMainActivity activity = start().get();
        // Storage is empty when the screen starts, so the no-video text is showing.
        assertEquals(View.VISIBLE, activity.noVideoText.getVisibility());

        // These files appear only after a refresh, which the pull-down below triggers.
        video("Movies/a.mp4");
        video("Movies/b.mkv");
        video("Clips/c.mp4");
        long now = SystemClock.uptimeMillis();
        // One down, two moves and one up at x 50, a millisecond apart, drag the list down from y
        // 10 to 800 and release.
        float[] ys = {10, 200, 800, 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], 50, ys[i], 0));
        }
        // The release starts the spinner's animation, whose end (reached while drawing, which
        // Robolectric doesn't do) calls the refresh listener.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(activity.swipeRefresh.getChildAt(1));
        // Folders are sorted by name, so Clips is row 0 and Movies, with its two videos, is row 1.
        View second = row(activity.recyclerView, 1);
        assertEquals("Movies", ((TextView) second.findViewById(R.id.tv_row_folderName)).getText().toString());
        assertEquals("2 Videos", ((TextView) second.findViewById(R.id.tv_row_folderCount)).getText().toString());
        assertEquals(Arrays.asList("Clips", "Movies"), activity.folderNames);
        assertEquals(View.GONE, activity.noVideoText.getVisibility());
    }

    @Test
    public void selectionDeletesTheSelectedFoldersVideos() throws IOException {
        File clip = video("Clips/c.mp4");
        File movie = video("Movies/a.mp4");
        File series = video("Series/d.mp4");
        HDMXPlayerMainActivity activity = start().get();

        // action_main_ enters selection mode; tapping rows 0 and 1 selects Clips and Movies. The
        // count text has two spaces before "items".
        menu(activity.toolbarImage, R.id.action_main_);
        row(activity.recyclerView, 0).performClick();
        row(activity.recyclerView, 1).performClick();
        assertEquals("2  items selected", activity.selectedCountText.getText().toString());
        activity.deleteActionView.performClick();
        // Cancelling the delete also leaves selection mode and empties selectedPaths.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, activity.actionModeLayout.getVisibility());
        assertTrue(activity.selectedPaths.isEmpty());

        // A long press on row 2 enters selection mode, but only rows 0 and 1, tapped afterwards,
        // are deleted; Series survives.
        row(activity.recyclerView, 2).performLongClick();
        row(activity.recyclerView, 0).performClick();
        row(activity.recyclerView, 1).performClick();
        activity.deleteActionView.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists() || movie.exists());
        assertTrue(series.exists());
        assertEquals(Collections.singletonList("Series"), activity.folderNames);

        menu(activity.toolbarImage, R.id.action_main_);
        // Select-all picks every folder left; only Series remains, hence "1  items selected".
        // Close then resets the count text to zero_item and brings back the normal toolbar.
        menu(activity.moreActionView, R.id.action_list_action_selectall);
        assertEquals("1  items selected", activity.selectedCountText.getText().toString());
        activity.closeActionView.performClick();
        assertEquals(app.getString(R.string.zero_item), activity.selectedCountText.getText().toString());
        assertEquals(View.VISIBLE, activity.normalToolbarLayout.getVisibility());
        assertTrue(activity.selectedPaths.isEmpty());
    }

    @Test
    public void shareOffersTheSelectedFoldersVideosOrSaysNothingIsSelected() throws IOException {
        File clip = video("Clips/c.mp4");
        File movie = video("Movies/a.mp4");
        File second = video("Movies/b.mkv");
        video("Series/d.mp4");
        HDMXPlayerMainActivity activity = start().get();

        // Share outside selection mode shows a toast and starts nothing.
        menu(activity.toolbarImage, R.id.action_list_action_share);
        assertEquals("No video selected, no video share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        menu(activity.toolbarImage, R.id.action_main_);
        row(activity.recyclerView, 0).performClick();
        row(activity.recyclerView, 1).performClick();
        // Selecting Clips and Movies shares all three videos inside them as URIs from the app's
        // ".provider" FileProvider, wrapped in a chooser.
        menu(activity.moreActionView, R.id.action_list_action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> expected = new ArrayList<>();
        for (File file : Arrays.asList(clip, movie, second)) {
            expected.add(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file));
        }
        List<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The sets are compared without regard to order, and the size check rules out duplicates.
        assertEquals(new HashSet<>(expected), new HashSet<>(shared));
        assertEquals(3, shared.size());
    }

    @Test
    public void rowSheetShowsPropertiesRenamesAndDeletes() throws IOException {
        File clip = video("Clips/c.mp4");
        File movie = video("Movies/a.mp4");
        HDMXPlayerMainActivity activity = start().get();

        // Row 1 is Movies; its properties message gives name, folder path and video count, each on
        // its own line.
        sheetItem(activity, 1, R.id.tv_sheet_properties).performClick();
        idle();
        assertEquals("Name: Movies\nPath: " + movie.getParent() + "\nVideos: 1", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        sheetItem(activity, 1, R.id.tv_sheet_rename).performClick();
        idle();
        // The first EditText in the rename dialog takes the new name; confirming renames the
        // folder on disk, and the list re-sorts to Clips, Films.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Films");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(storage, "Films/a.mp4").exists());
        assertEquals(Arrays.asList("Clips", "Films"), activity.folderNames);

        sheetItem(activity, 0, R.id.tv_sheet_rename).performClick();
        idle();
        // An empty name fails: a snackbar reports the error and the folder's file stays in place.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("some Error occurs", snackbarText(activity));
        assertTrue(clip.exists());

        // Delete from the sheet asks first; confirming removes Clips' video, leaving only Films.
        sheetItem(activity, 0, R.id.tv_sheet_delete).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists());
        assertEquals(Collections.singletonList("Films"), activity.folderNames);
    }

    @Test
    public void searchListsMatchingVideosOpensThePlayerAndBackCloses() throws IOException {
        video("Clips/holiday2.mkv");
        video("Clips/work.mp4");
        File holiday = video("Movies/Holiday.mp4");
        HDMXPlayerMainActivity activity = start().get();

        activity.findViewById(R.id.img_tbMain_search).performClick();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        // Matching ignores case and spans folders: "HOLI" finds holiday2.mkv and Holiday.mp4 but
        // not work.mp4.
        activity.searchInput.setText("HOLI");
        assertEquals(2, activity.searchRecyclerView.getAdapter().getItemCount());
        // Row 1 here is Movies/Holiday.mp4, and its full path goes to the player in the
        // "video_url_search" extra.
        row(activity.searchRecyclerView, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(holiday.getPath(), play.getStringExtra("video_url_search"));

        // Search back hides the search layout and shows the folder list again.
        activity.searchBackView.performClick();
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void aFolderOpensItsListAfterTheAdStepAndATappedVideoPlays() throws IOException {
        video("Clips/c.mp4");
        video("Movies/a.mp4");
        // The lower-case "movies" folder groups with "Movies", so row 1 opens a list holding a.mp4
        // and b.mp4. That list comes through AdManager's for-result start with request code 9658.
        File second = video("movies/b.mp4");
        HDMXPlayerMainActivity activity = start().get();

        row(activity.recyclerView, 1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9658, opened.requestCode);
        HDMXPlayerVideoList list = Robolectric.buildActivity(HDMXPlayerVideoList.class, opened.intent).setup().get();
        row(list.findViewById(R.id.rv_videoList), 1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        HDMXPlayerPlayer player = Robolectric.buildActivity(HDMXPlayerPlayer.class, play).setup().get();
        // The player puts the tapped path on its VideoView and starts playback without any further
        // tap.
        assertEquals(second.getPath(), shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void leavingThePlayerShowsItInThePanelWhichReopensItWhereItWasLeft() throws IOException {
        File clip = video("Movies/my.holiday.trip.mp4");
        ActivityController<HDMXPlayerMainActivity> main = start();
        // The main screen is paused first, as when the player covers it, and resumes once the
        // player stops.
        HDMXPlayerMainActivity activity = main.pause().get();
        Intent play = new Intent(app, HDMXPlayerPlayer.class).putExtra("video_url_search", clip.getPath());
        ActivityController<HDMXPlayerPlayer> player = Robolectric.buildActivity(HDMXPlayerPlayer.class, play).setup();
        // The duration of 120,000 ms and position of 83,000 ms read as 02:00 and 01:23 in the
        // panel.
        shadowOf(player.get().videoView).setDuration(120_000);
        player.get().videoView.seekTo(83_000);
        player.pause().stop();
        main.resume();
        idle();
        assertEquals(View.VISIBLE, activity.playerPanel.getVisibility());
        // Only the text after the last dot is dropped: "my.holiday.trip.mp4" becomes
        // "my.holiday.trip".
        assertEquals("my.holiday.trip", activity.videoTitleText.getText().toString());
        assertEquals("01:23/02:00", activity.durationText.getText().toString());

        // Reporting the floating service as running makes the panel tap stop it before reopening
        // the player, which resumes at 83,000 ms.
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(app, HDMXPlayerFloatingService.class);
        shadowOf((ActivityManager) app.getSystemService("activity")).setServices(Collections.singletonList(floating));
        activity.playerPanel.performClick();
        assertEquals(floating.service, shadowOf(app).getNextStoppedService().getComponent());
        HDMXPlayerPlayer again = Robolectric.buildActivity(HDMXPlayerPlayer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(clip.getPath(), shadowOf(again.videoView).getVideoPath());
        assertEquals(83_000, again.videoView.getCurrentPosition());
    }

    @Test
    public void thePanelTitleIsTheWholeNameWhenItHasNoDot() throws IOException {
        video("Movies/trip.mp4");
        // A name without a dot is kept whole; the main screen started afterwards shows the last
        // played title.
        Intent play = new Intent(app, HDMXPlayerPlayer.class).putExtra("video_url_search", video("Movies/trip").getPath());
        Robolectric.buildActivity(HDMXPlayerPlayer.class, play).setup().pause().stop();
        assertEquals("trip", start().get().videoTitleText.getText().toString());
    }

    @Test
    public void foldersGroupByNameIgnoringCaseWithTheFirstFoldersPath() throws IOException {
        // Folders named alike in any case merge: DCIM/Movies (2 videos) and Download/movies (1)
        // make one "Movies" entry counting 3, with the DCIM folder's path.
        video("Clips/d.mp4");
        File first = video("DCIM/Movies/a.mp4");
        video("DCIM/Movies/c.mkv");
        video("Download/movies/b.mp4");
        HDMXPlayerMainActivity activity = start().get();
        assertEquals(Arrays.asList("Clips", "Movies"), activity.folderNames);
        assertEquals(first.getParent(), activity.folderPaths.get(1));
        assertEquals(Arrays.asList("1", "3"), activity.folderNumbers);
    }

    @Test
    public void theStorageNameSendsRemovableVolumeDeletesToTheTreeGrant() throws IOException {
        File movie = video("Movies/a.mp4");
        File clip = video("Clips/c.mp4");
        HDMXPlayerMainActivity activity = start().get();
        // parseStorageName returns the path segment right after "/storage/".
        assertEquals("ABCD-1234", activity.parseStorageName("/storage/ABCD-1234/Movies/a.mp4"));

        // Without a grant, the tree picker opens once for all the folders being deleted.
        activity.storageRoot = activity.parseStorageName(movie.getPath());
        activity.deleteFileAndRefresh(movie.getParent());
        activity.deleteFileAndRefresh(clip.getParent());
        assertTrue(movie.exists());
        assertTrue(activity.needsPermissionRetry);
        assertEquals(Arrays.asList(movie.getParent(), clip.getParent()), activity.pendingPaths);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", picker.intent.getAction());
        assertEquals(99, picker.requestCode);
        // The second delete only joins the queue; the picker, request code 99, was opened once.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Once it is cancelled, the next delete opens it again.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        activity.deleteFileAndRefresh(clip.getParent());
        // Cancelling leaves the queue holding just the path asked for afterwards.
        assertEquals(Collections.singletonList(clip.getParent()), activity.pendingPaths);
        assertEquals(99, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A storageRoot that differs from the path's volume lets the delete go ahead at once.
        activity.storageRoot = "ABCD-1234";
        activity.deleteFileAndRefresh(movie.getParent());
        assertFalse(movie.exists());
    }

    @Test
    public void durationRowsOfVideosThatAreGoneAreDroppedAtStart() throws IOException {
        // Rows saved for files that don't exist are removed when the main screen starts; the row
        // for the existing file stays.
        File kept = video("Movies/a.mp4");
        DurationDatabase database = new DurationDatabase(app);
        database.savePosition(storage + "/Old/gone.mp4", 2_000);
        database.savePosition(kept.getPath(), 1_000);
        database.savePosition(storage + "/Old/gone2.mp4", 3_000);
        start();
        List<String> paths = new ArrayList<>();
        for (DurationRecord record : database.getAll()) {
            paths.add(record.path);
        }
        assertEquals(Collections.singletonList(kept.getPath()), paths);
    }
}
