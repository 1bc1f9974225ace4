package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.widget.EditText;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;

import java.io.File;
import java.util.List;

import utils.AppUtils;

/**
 * Rename of the rename dialog: renames the row's folder to the typed name.
 */
public class RenameClickListener implements DialogInterface.OnClickListener {
    public HDMXPlayerMainActivity activity;
    public EditText editText;
    public int position;

    public RenameClickListener(HDMXPlayerMainActivity activity, EditText editText, int position) {
        this.activity = activity;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        String path = activity.folderPaths.get(position);
        // As with delete, a folder on the removable volume goes through the granted document tree.
        // Without the grant the tree picker opens, and onActivityResult renames once it is given.
        if (activity.parseStorageName(path).equalsIgnoreCase(activity.storageRoot)) {
            List<UriPermission> uriPermissions = activity.getContentResolver().getPersistedUriPermissions();
            if (!uriPermissions.isEmpty() && activity.hasPersistedUri(uriPermissions)) {
                activity.renameDocument(Uri.parse(activity.prefsHelper.getTreeUri()), path, name);
            } else {
                activity.pendingImport = true;
                activity.pendingFolderPath = path;
                activity.pendingRename = name;
                activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 99);
            }
        } else if (new File(path).renameTo(activity.getRenamedFile(path, name))) {
            activity.fileUtils.scanFile(activity.renamedFile.getAbsolutePath(), activity);
            activity.refreshAll();
        } else {
            AppUtils.showSnackbar(activity, activity.recyclerView, "some Error occurs");
        }
    }
}
