// Stand-in for Android's media store, which Robolectric lacks (see the class comment).
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android's media store, which Robolectric lacks: a provider for authority "media"
 * that answers MediaStore.Video.Media queries with the video files (by extension) found under
 * external storage at the time of the query, in path order, with the columns asked for (_id,
 * _data, _display_name, bucket_display_name). It takes no selection or sort order. Register it
 * with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "mkv", "3gp", "avi", "webm", "mov");
    public static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPathSegments().contains("video")) {
            return null;
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(null);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                switch (column) {
                    case MediaStore.Video.Media._ID:
                        row.add(i + 1);
                        break;
                    case MediaStore.Video.Media.DATA:
                        row.add(file.getAbsolutePath());
                        break;
                    case MediaStore.Video.Media.DISPLAY_NAME:
                        row.add(file.getName());
                        break;
                    case MediaStore.Video.Media.BUCKET_DISPLAY_NAME:
                        row.add(file.getParentFile().getName());
                        break;
                    default:
                        row.add(null);
                }
            }
        }
        return cursor;
    }

    public static void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                videos.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
