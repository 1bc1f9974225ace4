/*
 * Queries the media store for external videos and adds each row to the caller's list as a
 * VideoItem of path, display name and folder name.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.List;

import models.VideoItem;

public class VideoScanner {

    public static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
    };

    /**
     * Adds every video of the media store's external volume to the list.
     */
    public void scanVideos(Context context, List<VideoItem> videos) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, null);
        // A null cursor leaves the list as it was.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes 0, 1 and 2 follow PROJECTION's order, so reordering PROJECTION
                // changes which field each value lands in.
                videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
    }
}
