package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences: the granted SD card tree and the video last played, whose
 * position and length the player keeps under "video_duration" and "video_total".
 */
public class PrefsHelper {
    public Context context;
    public SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getTreeUri() {
        return prefs.getString("tree_uri", "");
    }

    public void saveTreeUri(String uri) {
        prefs.edit().putString("tree_uri", uri).apply();
    }

    public String getCurrentVideoPath() {
        return prefs.getString("current_video_path", "");
    }

    public void saveCurrentVideoPath(String path) {
        prefs.edit().putString("current_video_path", path).apply();
    }
}
