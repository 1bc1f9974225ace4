package utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.cymelix.newvideoplayer.Activity.HDMXPlayerMainActivity;
import com.google.android.material.snackbar.Snackbar;

public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Whether a removable volume (an SD card) is there, whose name loadStorageRoot reads.
     */
    public static boolean isStorageReady(Context context) {
        return HDMXPlayerMainActivity.getStorageVolumes(context).length > 0;
    }

    /**
     * Tells the media store that the file was added, changed or removed.
     */
    public void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
