/*
 * Lists the device's video folders from a video scan, with a bottom panel for the last played
 * video, a search mode, and a multi-select action mode for deleting, sharing and renaming folders.
 * Startup waits for storage permission; once it is granted, onCreate or onRequestPermissionsResult
 * run the same sequence that binds views, creates helpers, scans, builds the adapter and reads the
 * removable volume name. refreshAll repeats the scan on later resumes and after deletes. Paths on
 * the removable volume are deleted or renamed through a persisted document-tree grant, which a
 * picker returns to onActivityResult under request 99; other paths use plain File calls. The
 * index-aligned lists folderNames, folderPaths and folderNumbers are shared by the adapter, the
 * dialogs and the selection logic.
 */
package com.cymelix.newvideoplayer.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listeners.DelayedRefreshRunnable;
import listeners.RefreshListener;
import listeners.RenameCancelListener;
import listeners.RenameClickListener;
import listeners.SearchTextWatcher;
import listeners.ToolbarImageClickListener;

import adapters.FolderAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.cymelix.newvideoplayer.R;
import com.cymelix.newvideoplayer.classes.HDMXPlayerFloatingService;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.pesonal.adsdk.QuizInterstitial.QuizInterstitialAd;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import helpers.PrefsHelper;
import helpers.VideoScanner;

import database.DurationDatabase;
import database.DurationRecord;

import dialogs.ActionBottomSheet;

import callbacks.ItemClickListener;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import models.VideoItem;

import utils.AppUtils;
import utils.StorageHelper;

import com.bumptech.glide.Glide;

import androidx.fragment.app.FragmentManager;

import androidx.documentfile.provider.DocumentFile;

import ads.AdManager;



import androidx.core.app.ActivityCompat;

/**
 * Serves as the folder adapter's click callback, as the listener for the bottom sheet's chosen
 * action, and as the handler for the toolbar popup menu.
 */
public class HDMXPlayerMainActivity extends AppCompatActivity
        implements ItemClickListener, ActionBottomSheet.ActionListener, PopupMenu.OnMenuItemClickListener {


    /**
     * Used both as the initial value of requestCode and as a constant in
     * onRequestPermissionsResult, so the two have to stay equal for the post-permission startup to
     * run.
     */
    private static final int CALL_RUNTIME_PERMISSION_CODE = 100;
    /**
     * Static, so the select-all toggle is shared by every instance in the process and outlives a
     * recreated activity; resetActionMode sets it back to false.
     */
    public static boolean selectAll = false;
    public AlertDialog actionDialog;
    public StorageHelper storageHelper;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ImageView toolbarImage;
    public ImageView closeActionView;
    public ImageView moreActionView;
    public RelativeLayout actionModeLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout playerPanel;
    public RelativeLayout normalToolbarLayout;
    public TextView videoTitleText;
    public TextView durationText;
    public TextView noVideoText;
    public ImageView thumbnailView;
    public ProgressBar progressBar;
    public TextView selectedCountText;
    public FolderAdapter folderAdapter;
    public ImageView deleteActionView;
    /**
     * folderPaths, folderNames and folderNumbers are parallel: index i in each describes the same
     * folder, and scanFolders clears and refills all three together.
     */
    public ArrayList<String> folderPaths;
    public ArrayList<String> folderNames;
    public ArrayList<String> folderNumbers;
    public ArrayList<DurationRecord> videoDurations;
    public LinearLayout rootContainer;
    public FragmentManager backHandler;
    public ArrayList<VideoItem> searchResults;
    public RecyclerView searchRecyclerView;
    public ImageView searchCloseView;
    public ImageView searchBackView;
    public EditText searchInput;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Videos from the last scan, minus entries whose file no longer exists; grouping, sharing, the
     * delete count, stale-duration cleanup and the player panel all read it.
     */
    public ArrayList<VideoItem> videoList;
    public ArrayList<VideoItem> allVideos;
    public DurationDatabase databaseHelper;
    public PrefsHelper prefsHelper;
    /**
     * pendingFolderPath and pendingRename hold a rename that waits for the tree picker;
     * onActivityResult runs it when pendingImport is set.
     */
    public String pendingFolderPath;
    public String pendingRename;
    /**
     * Third segment of the first removable volume path, e.g. "/storage/ABCD-1234" splits to "",
     * "storage", "ABCD-1234" and gives "ABCD-1234"; deleteFileAndRefresh compares each path's
     * volume name with it.
     */
    public String storageRoot;
    public String storageName;
    /**
     * Written by getRenamedFile and read straight afterwards by renameDocument to rescan the new
     * path.
     */
    public File renamedFile;
    public boolean pendingImport;
    public ArrayList<String> selectedPaths;
    /**
     * Paths whose delete waits for the document-tree picker; onActivityResult deletes them once a
     * tree is picked.
     */
    public ArrayList<String> pendingPaths = new ArrayList<>();
    public boolean needsPermissionRetry;
    public boolean actionMode = false;
    public DividerItemDecoration itemDecoration;
    /**
     * Number of selected folders that updateSelectionCount shows in the action-mode toolbar.
     */
    public int selectedIndex;
    public AppUtils fileUtils;
    /**
     * Set by updateCurrentVideoPanel when the panel is showing, so leaving search can show the
     * panel again without re-reading preferences.
     */
    public boolean searchActive;
    public int requestCode = CALL_RUNTIME_PERMISSION_CODE;

    /**
     * Rescans, builds a new adapter and re-evaluates the player panel. The notify is guarded
     * because setupFolderList only creates an adapter when folders exist, so with an empty scan
     * folderAdapter may still be null.
     */
    public void refreshAll() {
        this.recyclerView.removeItemDecoration(this.itemDecoration);
        scanFolders();
        setupFolderList();
        updateCurrentVideoPanel();
        try {
            if (this.folderNames != null && !this.folderNames.isEmpty()) {
                this.folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the delete route by comparing the path's volume name, case-insensitively, with
     * storageRoot. With storageRoot still null (storage not ready at startup), equalsIgnoreCase
     * returns false and every path takes the File route.
     */
    public final void deleteFileAndRefresh(String path) {
        parseStorageName(path);
        // Example: "/storage/ABCD-1234/Movies/Trip" has canonical parent
        // "/storage/ABCD-1234/Movies", whose segment 2 is "ABCD-1234"; if that equals storageRoot
        // the document-tree route is taken.
        if (parseStorageName(path).equalsIgnoreCase(this.storageRoot)) {
            List<UriPermission> uriPermissions = getContentResolver().getPersistedUriPermissions();
            // With no persisted grant yet, the tree picker opens once for all the paths kept here,
            // and needsPermissionRetry makes onActivityResult delete them once a tree is picked.
            if (uriPermissions.size() <= 0) {
                if (!this.needsPermissionRetry) {
                    this.pendingPaths.clear();
                    startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 99);
                }
                this.needsPermissionRetry = true;
                this.pendingPaths.add(path);
            } else if (hasPersistedUri(uriPermissions)) {
                deleteDocumentFile(this, uriPermissions.get(0).getUri(), path);
            }
        } else {
            // Files on other volumes are removed directly and a refresh is posted afterwards.
            deleteRecursively(new File(path));
            refreshAfterDelete();
        }
    }

    /**
     * An empty folderNumbers means the scan found no folders, so action mode is refused with a
     * toast. Otherwise the toolbar switches to the action layout and every row is rebound while
     * actionMode is true.
     */
    public final void enterActionMode() {
        try {
            if (this.folderNumbers.isEmpty()) {
                AppUtils.showToast(this, "No Folder Available");
                return;
            }
            this.actionMode = true;
            this.actionModeLayout.setVisibility(View.VISIBLE);
            this.normalToolbarLayout.setVisibility(View.GONE);
            this.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some error occur");
        }
    }

    /**
     * str chooses the source: "action" deletes every selected path, and "Bottom" deletes
     * folderPaths at index i, which is the only case that reads i. Both buttons end in
     * resetActionMode, so the selection is cleared whichever button is pressed.
     */
    public void showDeleteDialog(final String str, final int i) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.delete_dialog);
            builder.setMessage(R.string.delete_message);
            DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (str.equalsIgnoreCase("action")) {
                        if (selectedPaths.isEmpty()) {
                            Toast.makeText(HDMXPlayerMainActivity.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
                        } else {
                            // Example: three removable-volume folders with no persisted grant. The
                            // first call clears pendingPaths, opens the picker and sets
                            // needsPermissionRetry; the next two only append, so a single picker
                            // covers all three paths.
                            for (int i2 = 0; i2 < selectedPaths.size(); i2++) {
                                deleteFileAndRefresh(selectedPaths.get(i2));
                            }
                        }
                    } else if (str.equalsIgnoreCase("Bottom")) {
                        deleteFileAndRefresh(folderPaths.get(i));
                    }
                    resetActionMode();
                }
            };
            builder.setPositiveButton("Delete", deleteListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    resetActionMode();
                }
            };
            builder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the SwipeRefreshLayout so the rescan runs on the UI thread after the current
     * callback returns, with the refresh indicator set around the synchronous refreshAll.
     */
    public void refreshAfterDelete() {
        this.swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refreshAll();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes duration rows whose path is not in videoList, so it has to run after scanFolders.
     * Example: stored paths a, b, c against scanned a, c: b's id is found and its row removed from
     * duration_table.
     */
    public final void removeStaleDurations() {
        ArrayList<DurationRecord> all = this.databaseHelper.getAll();
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        for (VideoItem videoItem : this.videoList) {
            arrayList2.add(videoItem.path);
        }
        for (DurationRecord durationRecord : all) {
            arrayList.add(durationRecord.path);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (!arrayList2.contains(arrayList.get(i))) {
                String str = arrayList.get(i);
                // The inner search always finds a record, because str was taken from the same list
                // of records it walks.
                int i2 = 0;
                Iterator<DurationRecord> it = all.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    DurationRecord next = it.next();
                    if (next.path.equals(str)) {
                        i2 = next.id;
                        break;
                    }
                }
                SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
                writableDatabase.delete("duration_table", "id = ?", new String[]{String.valueOf(i2)});
                writableDatabase.close();
            }
        }
    }

    /**
     * Zero uses the string resource. Any other count is formatted by MessageFormat, so 3 gives "3
     * items selected" and larger numbers get locale grouping, e.g. 1200 as "1,200" in English
     * locales.
     */
    public void updateSelectionCount(int i) {
        if (i == 0) {
            try {
                this.selectedCountText.setText(R.string.zero_item);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Some Error Occurs");
                return;
            }
        }
        this.selectedCountText.setText(MessageFormat.format("{0}  items selected", Integer.valueOf(i)));
    }

    /**
     * Clears the static selectAll, the count, selectedPaths and the action layout. It is called
     * after either delete-dialog button, when a folder is opened and from the close icon.
     */
    public void resetActionMode() {
        selectAll = false;
        this.selectedIndex = 0;
        this.actionMode = false;
        this.selectedCountText.setText(R.string.zero_item);
        this.normalToolbarLayout.setVisibility(View.VISIBLE);
        this.actionModeLayout.setVisibility(View.GONE);
        this.selectedPaths.clear();
        this.folderAdapter.notifyDataSetChanged();
    }

    /**
     * Walks depth first. Only entries that are not directories reach delete(); directories are
     * descended into. Each file that is removed is passed to fileUtils.scanFile, and the adapter
     * is told the current selection and redrawn.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // An unreadable directory lists as null and is left as it is.
            File[] files = file.listFiles();
            for (File f2 : files != null ? files : new File[0]) {
                deleteRecursively(f2);
            }
        } else if (file.delete()) {
            fileUtils.scanFile(file.getAbsolutePath(), this);
            this.folderAdapter.updateSelection(this.selectedPaths);
            this.folderAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The indefinite snackbar stays until OK is pressed, which asks for permission again. It
     * anchors on rootContainer, which onCreate binds before any permission request.
     */
    public final void showPermissionSnackbar() {
        try {
            View view = this.rootContainer;
            Snackbar make = Snackbar.make(view, view.getResources().getText(R.string.req_perm), Snackbar.LENGTH_INDEFINITE);
            final View.OnClickListener v = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            };
            make.setAction("OK", v);
            make.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // open notification dialog to give permission of notification
    public final void showNotificationDialog() {
        // Not cancelable, so the dialog closes only through its two buttons. Both dismiss through
        // actionDialog, which is assigned by builder.show() below before any click can arrive.
        // onCreate shows it on every creation with read permission.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.playeralert_notification, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        ((TextView) inflate.findViewById(R.id.tv_notification_alert_text)).setText(getString(R.string.app_name) + new StringBuilder(" ").append(getString(R.string.notification_dialog)).toString());
        ((Button) inflate.findViewById(R.id.btn_notification_alert_allow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = HDMXPlayerMainActivity.this;
                Objects.requireNonNull(activity);
                // Opens the system screen for notification listener access; the dialog closes once
                // the settings screen is started.
                activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                actionDialog.dismiss();
            }
        });
        ((Button) inflate.findViewById(R.id.btn_notification_alert_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        actionDialog = builder.show();
    }

    /**
     * Compares only the first persisted grant with the tree URI saved in preferences; the caller
     * checks that the list is not empty first.
     */
    public boolean hasPersistedUri(List<UriPermission> list) {
        return list.get(0).getUri().toString().equals(this.prefsHelper.getTreeUri());
    }

    /**
     * Walks the granted tree one name at a time from segment 3, so the grant has to be for the
     * volume root. Example: "/storage/ABCD-1234/Movies/Trip" splits to "", "storage", "ABCD-1234",
     * "Movies", "Trip", and the loop finds "Movies", then "Trip".
     */
    public void deleteDocumentFile(Context context, Uri uri, String path) {
        try {
            DocumentFile tree = DocumentFile.fromTreeUri(context, uri);
            String[] parts = new File(path).getPath().split("\\/");
            // the leading path segments belong to the storage root itself
            for (int i = 3; i < parts.length; i++) {
                // Once a segment is not found, tree stays null for the rest of the walk, and
                // nothing is deleted or reported.
                if (tree != null) {
                    tree = tree.findFile(parts[i]);
                }
            }
            if (tree != null) {
                boolean deleted = false;
                try {
                    // An exception thrown by delete counts as a failure and leads to the error
                    // snackbar.
                    deleted = tree.delete();
                } catch (Exception ignored) {
                }
                if (deleted) {
                    // The folder goes with everything in it, so its videos are counted from the
                    // list of the last scan.
                    int count = 0;
                    for (VideoItem video : this.videoList) {
                        // The trailing "/" keeps siblings apart: deleting "/x/Trip" counts
                        // "/x/Trip/a.mp4" but not "/x/Trip2/b.mp4".
                        if (video.path.startsWith(path + "/")) {
                            count++;
                        }
                    }
                    Toast.makeText(this, count + " Video Is Deleted", Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.showSnackbar(this, this.recyclerView, "some Error occurs");
                }
                this.folderAdapter.updateSelection(this.selectedPaths);
                this.folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set data in player bar
    public final void updateCurrentVideoPanel() {
        // Runs only when a current video path is saved. Each video whose path does not contain it
        // hides the panel and clears searchActive. The first one that matches shows the panel,
        // fills it and returns, so the panel ends hidden only when nothing matches. With an empty
        // videoList or no saved path the panel is left as it was.
        if (!this.prefsHelper.getCurrentVideoPath().equalsIgnoreCase("")) {
            this.searchActive = true;
            String substring = this.prefsHelper.getCurrentVideoPath();
            Iterator<VideoItem> it = this.videoList.iterator();
            while (it.hasNext()) {
                String str = it.next().path;
                if (str == null || !str.contains(substring)) {
                    this.searchActive = false;
                    this.playerPanel.setVisibility(View.GONE);
                } else {
                    this.searchRecyclerView.getVisibility();
                    this.playerPanel.setVisibility(View.VISIBLE);
                    String name = new File(this.prefsHelper.getCurrentVideoPath()).getName();
                    // Only the last extension is dropped, e.g. "clip.final.mp4" becomes
                    // "clip.final".
                    this.videoTitleText.setText(name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name);
                    Glide.with(this).load(this.prefsHelper.getCurrentVideoPath()).into(this.thumbnailView);
                    TextView textView = this.durationText;
                    PrefsHelper prefsHelper = this.prefsHelper;
                    // prefsHelper.prefs is pointed at the default shared preferences before the
                    // reads, so the elapsed and total times come from that file and fall back to
                    // "00:00"; the text reads e.g. "01:20/05:00".
                    prefsHelper.prefs = PreferenceManager.getDefaultSharedPreferences(prefsHelper.context);
                    String duration = prefsHelper.prefs.getString("video_duration", "00:00");
                    PrefsHelper prefsHelper2 = this.prefsHelper;
                    prefsHelper2.prefs = PreferenceManager.getDefaultSharedPreferences(prefsHelper2.context);
                    String total = prefsHelper2.prefs.getString("video_total", "00:00");
                    textView.setText(String.format("%s/%s", duration, total));
                    return;
                }
            }
        }
    }

    /**
     * Clears all four lists, shows the progress bar and fills videoList through VideoScanner, then
     * derives the folder lists from it. setupFolderList, which runs next, hides the progress bar.
     */
    public void scanFolders() {
        int i;
        this.videoList.clear();
        this.folderNames.clear();
        this.folderPaths.clear();
        this.folderNumbers.clear();
        this.progressBar.setVisibility(View.VISIBLE);

        VideoScanner scanner = new VideoScanner();
        scanner.scanVideos(this, this.videoList);

        // i-- keeps the index on the element that shifts into the removed slot: for [a missing,
        // b], removing index 0 moves b to 0, and the loop checks index 0 again.
        for (i = 0; i < this.videoList.size(); i++) {
            if (!new File(this.videoList.get(i).path).exists()) {
                this.videoList.remove(i);
                i--;
            }
        }
        // Folders are grouped by folderName, ignoring case, and each name's path is the parent of
        // the first video seen with it. Two directories with the same name therefore share one
        // entry and the first path.
        for (i = 0; i < this.videoList.size(); i++) {
            int i2 = 0;
            while (i2 < this.folderNames.size() && !this.folderNames.get(i2).equalsIgnoreCase(this.videoList.get(i).folderName)) {
                i2++;
            }
            if (i2 == this.folderNames.size()) {
                this.folderNames.add(this.videoList.get(i).folderName);
                this.folderPaths.add(String.valueOf(new File(this.videoList.get(i).path).getParentFile()));
            }
        }
        // Counts each folder's videos as a string, e.g. three matches give "3". Every name came
        // from at least one video, so the result is never the empty start value.
        Iterator<String> it = this.folderNames.iterator();
        while (it.hasNext()) {
            String next = it.next();
            String str = "";
            int i3 = 1;
            for (int i4 = 0; i4 < this.videoList.size(); i4++) {
                if (next.equalsIgnoreCase(this.videoList.get(i4).folderName)) {
                    str = String.valueOf(i3);
                    i3++;
                }
            }
            this.folderNumbers.add(str);
        }
    }

    /**
     * Creates a fresh adapter on each call and routes its clicks to this activity. With no folders
     * it hides the progress bar, shows the no-video text and keeps whatever adapter was there
     * before.
     */
    public final void setupFolderList() {
        try {
            if (this.folderNames != null && !this.folderNames.isEmpty()) {
                this.noVideoText.setVisibility(View.GONE);
                FolderAdapter folderAdapter = new FolderAdapter(this.folderNames, this.folderNumbers, this);
                this.folderAdapter = folderAdapter;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                this.layoutManager = linearLayoutManager;
                this.recyclerView.setLayoutManager(linearLayoutManager);
                this.recyclerView.setAdapter(this.folderAdapter);
                this.folderAdapter.itemClickListener = this;
                this.progressBar.setVisibility(View.GONE);
                return;
            }
            this.progressBar.setVisibility(View.GONE);
            this.noVideoText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the three parallel lists at the same position; folderNumbers supplies the video count.
     */
    public final void showProperties(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Properties");
        builder.setMessage("Name: " + folderNames.get(position) + "\nPath: " + folderPaths.get(position)
                + "\nVideos: " + folderNumbers.get(position));
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Uses the same tree walk as deleteDocumentFile, so the grant has to be for the volume root.
     * renameTo gets only the new name; getRenamedFile also stores the full new path for the
     * rescan. On success the list is refreshed through DelayedRefreshRunnable 1000 ms later, on
     * the looper of the calling UI thread.
     */
    public final void renameDocument(Uri treeUri, String originalPath, String newName) {
        DocumentFile tree = DocumentFile.fromTreeUri(this, treeUri);
        String[] parts = new File(originalPath).getPath().split("\\/");
        // the leading path segments belong to the storage root itself
        for (int i = 3; i < parts.length; i++) {
            if (tree != null) {
                tree = tree.findFile(parts[i]);
            }
        }
        if (tree != null) {
            if (tree.renameTo(getRenamedFile(originalPath, newName).getName())) {
                this.fileUtils.scanFile(this.renamedFile.getAbsolutePath(), this);
                this.progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000L);
                return;
            }
            AppUtils.showSnackbar(this, this.recyclerView, "some Error occurs");
        }
    }

    /**
     * The toolbar image and the action-mode more icon both inflate the main menu; any other view
     * gets an empty menu. Item clicks come back to onMenuItemClick.
     */
    public void showPopMenu(View view) {
        PopupMenu po = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), view);
        po.setOnMenuItemClickListener(this);
        MenuInflater menuInflater = po.getMenuInflater();
        if (view.getId() == R.id.img_toolbar_main || view.getId() == R.id.img_tbMain_actionMore) {
            menuInflater.inflate(R.menu.hdmxplayermenu_main, po.getMenu());
        }
        po.show();
    }

    /**
     * The new file stays in the same parent, e.g. "/storage/emulated/0/Movies" with "Films" gives
     * "/storage/emulated/0/Films"; renamedFile is set as a side effect.
     */
    public final File getRenamedFile(String path, String name) {
        File file = new File(path);
        File file2 = new File(file.getParent(), name);
        this.renamedFile = file2;
        return file2;
    }

    /**
     * Takes segment 2 of the canonical parent: "/storage/emulated/0/Movies" has parent
     * "/storage/emulated/0" and yields "emulated". On IOException the previous storageName is
     * returned. A parent with fewer than three segments throws ArrayIndexOutOfBoundsException,
     * which is not caught here.
     */
    public String parseStorageName(String path) {
        try {
            this.storageName = new File(path).getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.storageName;
    }

    /**
     * Only when storage is ready; otherwise storageRoot stays null and deleteFileAndRefresh sends
     * every path down the File route.
     */
    public void loadStorageRoot() {
        if (AppUtils.isStorageReady(this)) {
            this.storageRoot = getStorageVolumes(this)[0].split(Pattern.quote("/"))[2];
        }
    }

    /**
     * Turns each app-specific external directory, such as
     * "/storage/ABCD-1234/Android/data/…/files", into its volume root "/storage/ABCD-1234". A
     * volume is kept if it is removable, or if the SECONDARY_STORAGE variable contains its root.
     * Order follows getExternalFilesDirs.
     */
    public static String[] getStorageVolumes(Context context) {
        String str = System.getenv("SECONDARY_STORAGE");
        ArrayList<String> arrayList = new ArrayList<>();
        File[] externalFilesDirs = context.getExternalFilesDirs(null);
        for (File file : externalFilesDirs) {
            // unavailable storage devices are reported as null
            if (file == null) {
                continue;
            }
            String replace = file.getPath().split("/Android")[0];
            if (Environment.isExternalStorageRemovable(file) || (str != null && str.contains(replace))) {
                arrayList.add(replace);
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Entering search disables swipe refresh and hides the folder list, toolbar and panel behind
     * the search bar. The close icon only clears the text; SearchTextWatcher reacts to the input.
     */
    public void setupSearch() {
        findViewById(R.id.img_tbMain_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefresh.setEnabled(false);
                recyclerView.setVisibility(View.GONE);
                normalToolbarLayout.setVisibility(View.GONE);
                playerPanel.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        this.searchCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        // Leaving search reverses those changes and clears searchResults, then hides the keyboard.
        // The throwaway View stands in when nothing has focus, and its null window token is passed
        // to hideSoftInputFromWindow.
        this.searchBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDMXPlayerMainActivity activity = HDMXPlayerMainActivity.this;
                Objects.requireNonNull(activity);
                swipeRefresh.setEnabled(true);
                searchInput.setText("");
                ArrayList<VideoItem> arrayList = searchResults;
                if (arrayList != null) {
                    arrayList.clear();
                }
                recyclerView.setVisibility(View.VISIBLE);
                normalToolbarLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchRecyclerView.setVisibility(View.GONE);
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus == null) {
                        currentFocus = new View(activity);
                    }
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The panel first returns as it was before search, then is re-evaluated, but only
                // once onResume has run after initialization.
                if (activity.searchActive) {
                    playerPanel.setVisibility(View.VISIBLE);
                }
                if (resumed) {
                    activity.updateCurrentVideoPanel();
                }
            }
        });
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Asks only while write permission is missing, requesting write and read in that order.
     * onRequestPermissionsResult depends on this order, because it starts the app from
     * grantResults[1], the read result.
     */
    public void requestStoragePermission() {

        if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED)) {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            // From API 23 the activity requests directly; older versions post
            // their answer through ActivityCompat instead.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, this.requestCode);
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, this.requestCode);
        }
    }

    /**
     * Pops the fragment back stack, then falls through to the default back handling anyway. Before
     * initialization backHandler is null; the exception is caught and logged and back proceeds.
     */
    @Override
    public void onBackPressed() {
        try {
            this.backHandler.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdmxplayer_main);

        // The interstitial is shown only when the launching intent carries FbIntShow set to true.
        boolean showInterstitial = getIntent() != null && getIntent().hasExtra("FbIntShow")
                && getIntent().getBooleanExtra("FbIntShow", false);

        if (showInterstitial) {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdComplete() {
                }
            });
        }
        AdManager.getInstance(this).showNative((ViewGroup) findViewById(R.id.small_native_container), AdManager.admobNative1, "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootContainer = findViewById(R.id.rl_container_main);
        // rootContainer is bound before the check because the permission snackbar anchors on it
        // even while the rest of the UI is uninitialized.
        boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            showNotificationDialog();
        }

        if (!granted) {
            permissionGranted = false;
            requestStoragePermission();
        } else {
            // Order matters: views are bound before listeners are attached, initHelpers creates
            // the lists before scanFolders clears them, and removeStaleDurations needs the scanned
            // videoList. onRequestPermissionsResult repeats this sequence when the grant arrives
            // later.
            createAppFolder();
            permissionGranted = true;
            progressBar = findViewById(R.id.pb_main);
            progressBar.setVisibility(View.VISIBLE);
            databaseHelper = new DurationDatabase(this);
            // Reset so the first onResume after this initialization only sets the flag and does
            // not rescan again.
            resumed = false;
            /********** App Initialization *****************/
            setupToolbar();
            bindViews();
            initHelpers();
            toolbarImage.setOnClickListener(new ToolbarImageClickListener(this));
            setupClickListeners();
            scanFolders();
            setupFolderList();
            updateCurrentVideoPanel();
            removeStaleDurations();
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            loadStorageRoot();
            setupSearch();
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.tb_main);
        setSupportActionBar(toolbar);
    }

    public final void bindViews() {
        recyclerView = findViewById(R.id.rv_main);
        swipeRefresh = findViewById(R.id.srl_main);
        toolbarImage = findViewById(R.id.img_toolbar_main);

        // Player panel
        playerPanel = findViewById(R.id.rl_player);
        videoTitleText = findViewById(R.id.tv_videoTitle_main);
        durationText = findViewById(R.id.tv_duration_main);
        thumbnailView = findViewById(R.id.img_videoThumb_main);
        noVideoText = findViewById(R.id.tv_main_noVideo);

        // Action mode
        actionModeLayout = findViewById(R.id.rl_tbMain_actionMode);
        normalToolbarLayout = findViewById(R.id.rl_tbMain);
        moreActionView = findViewById(R.id.img_tbMain_actionMore);
        closeActionView = findViewById(R.id.img_tbMainAction_Close);
        deleteActionView = findViewById(R.id.img_tbMain_actionDelete);
        selectedCountText = findViewById(R.id.tv_tbMainSelected);

        // Search
        searchBackView = findViewById(R.id.img_tbMainSearch_back);
        searchCloseView = findViewById(R.id.img_tbMainSearch_close);
        searchLayout = findViewById(R.id.rl_tbMainSearch);
        searchInput = findViewById(R.id.et_tbMainSearch);
        searchRecyclerView = findViewById(R.id.rv_search_main);
    }

    /**
     * Creates new empty lists and helpers, so calling it after a scan would discard that scan's
     * data until the next scanFolders.
     */
    public final void initHelpers() {
        fileUtils = new AppUtils();
        videoList = new ArrayList<>();
        folderNames = new ArrayList<>();
        folderPaths = new ArrayList<>();
        prefsHelper = new PrefsHelper(this);
        selectedPaths = new ArrayList<>();
        videoDurations = new ArrayList<>();
        allVideos = new ArrayList<>();
        itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        storageHelper = new StorageHelper();
        folderNumbers = new ArrayList<>();
        backHandler = getSupportFragmentManager();
    }

    public final void setupClickListeners() {
        // If the floating player service appears among the running services it is stopped, then
        // the player opens after the ad callback completes.
        playerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = HDMXPlayerMainActivity.this;
                Objects.requireNonNull(context);
                ActivityManager manager = (ActivityManager) context.getSystemService("activity");
                boolean isRunning = false;
                for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (HDMXPlayerFloatingService.class.getName().equals(info.service.getClassName())) {
                        isRunning = true;
                    }
                }
                if (isRunning) {
                    stopService(new Intent(HDMXPlayerMainActivity.this, HDMXPlayerFloatingService.class));
                }

                AdManager.getInstance(HDMXPlayerMainActivity.this).showAd(new AdManager.AdCallback() {
                    @Override
                    public void onAdComplete() {
                        Intent intent = new Intent(HDMXPlayerMainActivity.this, HDMXPlayerPlayer.class);
                        startActivity(intent);
                    }
                });
            }
        });

        deleteActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is ignored in "action" mode; showDeleteDialog uses selectedPaths.
                showDeleteDialog("action", 0);
            }
        });

        closeActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetActionMode();
            }
        });

        moreActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(v);
            }
        });
    }


    /**
     * Creates a dot-prefixed folder in the primary external storage root. mkdir creates one level
     * only and its result is not checked.
     */
    public final void createAppFolder() {
        File file = new File(Environment.getExternalStorageDirectory() + "/.MyVideoPlayer");
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every row click that reaches this callback enters action mode, whatever the position.
        enterActionMode();
    }

    /**
     * Three views share this callback. The more icon opens the bottom sheet with the position and
     * folder name, and its answer returns in onPopupAction. The row card opens that folder's video
     * list. A search row plays a video, and there pos indexes searchResults, not the folder lists.
     */
    @Override
    public void onItemChildClick(View view, final int pos) {
        if (view.getId() == R.id.img_row_more) {
            ActionBottomSheet sheet = new ActionBottomSheet();
            Bundle args = new Bundle();
            args.putInt("pos", pos);
            args.putString("name_file", folderNames.get(pos));
            sheet.setArguments(args);

            sheet.show(getSupportFragmentManager(), "exampleBottomSheet");
        } else if (view.getId() == R.id.cv_roe_main) {
            resetActionMode();
            try {
                Intent intent = new Intent(this, HDMXPlayerVideoList.class);
                intent.putExtra("FROM", "main_page");
                intent.putExtra("mName", folderNames.get(pos));
                // Request 9658 lets onActivityResult decide whether to show the quiz screen once
                // the video list closes.
                AdManager.getInstance(this).showAdThenStart(intent, 9658, new AdManager.AdCallback() {
                    @Override
                    public void onAdComplete() {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.cv_row_videoList) {
            AdManager.getInstance(this).showAd(new AdManager.AdCallback() {
                @Override
                public void onAdComplete() {
                    Intent intent = new Intent(HDMXPlayerMainActivity.this, HDMXPlayerPlayer.class);
                    intent.putExtra("FROM", "main_search");
                    intent.putExtra("video_url_search", searchResults.get(pos).path);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * permissionGranted gates rescanning in onResume; resumed lets the first resume after
     * initialization pass without a second scan.
     */
    public boolean permissionGranted = false;
    public boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Later resumes, such as returning from the player or a folder, re-read the panel and
            // rescan so deleted or renamed videos drop out.
            if (!resumed) {
                resumed = true;
            } else if (permissionGranted) {
                updateCurrentVideoPanel();
                refreshAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker drops the deletes that waited for it, so the next one opens it again.
        if (requestCode == 99 && resultCode != RESULT_OK) {
            this.needsPermissionRetry = false;
        }
        // Request 99 is the document-tree picker.
        if (resultCode == RESULT_OK && requestCode == 99 && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // The picked tree is used only when storageHelper.hasAccess accepts it. Its URI is
            // saved and a persistable read and write grant is taken, so later deletes find it
            // through getPersistedUriPermissions and hasPersistedUri.
            if (this.storageHelper.hasAccess(data.getData())) {
                this.prefsHelper.saveTreeUri(data.getData().toString());
                getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (this.needsPermissionRetry) {
                    this.needsPermissionRetry = false;
                    // Pending deletes use the URI just picked; a pending rename reads the tree URI
                    // saved in preferences instead.
                    for (String pendingPath : this.pendingPaths) {
                        deleteDocumentFile(this, uri, pendingPath);
                    }
                    return;
                } else if (this.pendingImport) {
                    this.pendingImport = false;
                    renameDocument(Uri.parse(this.prefsHelper.getTreeUri()), this.pendingFolderPath, this.pendingRename);
                    return;
                } else {
                    return;
                }
            }
            // A rejected tree re-opens the picker, so this repeats until an accepted tree is
            // picked or the picker is cancelled.
            AppUtils.showSnackbar(this, this.recyclerView, "Please select SDCARD");
            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 99);
        }
        if (Build.VERSION.SDK_INT >= 23 && requestCode == CALL_RUNTIME_PERMISSION_CODE && Settings.System.canWrite(this)) {
        }
        // Runs after the folder's video list closes; the quiz screen opens only when AdManager's
        // status is 1 and quiz links exist.
        if (requestCode == 9658 && AdManager.qurekaAdShowStatus == 1 && !AdManager.getQuizLinks().isEmpty()) {
            startActivity(new Intent(this, QuizInterstitialAd.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A rationale snackbar is shown for each requested permission that calls for one, so two
        // permissions can show it twice.
        if (requestCode == this.requestCode) {
            for (String str : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                    showPermissionSnackbar();
                }
            }
            if (requestCode == CALL_RUNTIME_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createAppFolder();
            }
            // grantResults[1] is the read permission, given the order in requestStoragePermission;
            // a grant runs the same startup sequence as onCreate.
            if (requestCode == CALL_RUNTIME_PERMISSION_CODE && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showNotificationDialog();
                permissionGranted = true;
                createAppFolder();
                /********** App Initialization *****************/
                progressBar = findViewById(R.id.pb_main);
                progressBar.setVisibility(View.VISIBLE);
                databaseHelper = new DurationDatabase(this);
                resumed = false;

                setupToolbar();
                bindViews();
                initHelpers();
                toolbarImage.setOnClickListener(new ToolbarImageClickListener(this));
                setupClickListeners();
                scanFolders();
                setupFolderList();
                updateCurrentVideoPanel();
                removeStaleDurations();
                swipeRefresh.setOnRefreshListener(new RefreshListener(this));
                loadStorageRoot();
                setupSearch();
            }
        } else {
            // Results for other request codes are counted, and only the first one shows the
            // snackbar.
            int count = permissionDenials + 1;
            permissionDenials = count;
            if (count == 1) {
                showPermissionSnackbar();
            }
        }
    }

    public int permissionDenials = 0;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_main_:
                enterActionMode();
                return true;
            // Shares every video whose parent directory is a selected folder path: selecting
            // "/sdcard/Movies" includes "/sdcard/Movies/a.mp4" but not "/sdcard/Movies/sub/b.mp4".
            // Each file becomes a content URI from the package's ".provider" FileProvider, and the
            // read-grant flag lets the receiving app open them.
            case R.id.action_list_action_share:
                if (selectedPaths.isEmpty()) {
                    Toast.makeText(this, "No video selected, no video share", Toast.LENGTH_SHORT).show();
                    return true;
                }
                ArrayList<Uri> uris = new ArrayList<>();
                for (VideoItem video : this.videoList) {
                    if (selectedPaths.contains(new File(video.path).getParent())) {
                        uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(video.path)));
                    }
                }
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(share, "Share videos using"));
                return true;
            // Toggles on selectAll. The first press adds every folder path and counts up, so four
            // folders end at "4  items selected". The second press removes those paths again and
            // redraws the rows.
            case R.id.action_list_action_selectall:
                actionMode = true;
                selectedIndex = 0;
                if (!selectAll) {
                    selectAll = true;
                    for (int i = 0; i < this.folderPaths.size(); i++) {
                        this.selectedPaths.add(this.folderPaths.get(i));
                        selectedIndex++;
                        updateSelectionCount(selectedIndex);
                        this.folderAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
                selectAll = false;
                for (int i = 0; i < folderPaths.size(); i++) {
                    this.selectedPaths.remove(this.folderPaths.get(i));
                    updateSelectionCount(selectedIndex);
                    this.folderAdapter.notifyDataSetChanged();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPopupAction(String actionName, final int position) {
        if (actionName.equalsIgnoreCase("properties_main")) {
            showProperties(position);
        } else if (actionName.equalsIgnoreCase("rename_main")) {
            String oldName = this.folderNames.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText edittext = new EditText(this);
            edittext.setText(oldName);
            builder.setView(edittext);
            builder.setTitle("Rename to");
            RenameClickListener renameListener = new RenameClickListener(this, edittext, position);
            builder.setPositiveButton("Rename", renameListener);
            RenameCancelListener cancelListener = new RenameCancelListener(this);
            builder.setNegativeButton(R.string.cancel, cancelListener);
            builder.create().show();
        } else if (actionName.equalsIgnoreCase("delete_main")) {
            showDeleteDialog("Bottom", position);
        }
    }
}
