/*
 * Stores a saved playback position per video path in a SQLite table that is made on first open.
 * savePosition replaces a path's row by deleting and then inserting it. getAll reads the rows back
 * in id order as DurationRecord objects.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The playback positions of the videos played, one row per video in duration_table.
 */
public class DurationDatabase extends SQLiteOpenHelper {

    public DurationDatabase(Context context) {
        // Version 1, and onUpgrade does nothing, so raising this number would leave the existing
        // table as it is.
        super(context, "duration.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE duration_table (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<DurationRecord> getAll() {
        ArrayList<DurationRecord> records = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id gives insertion order, so a path that is saved again
        // moves to the end, because its new row gets a higher id.
        Cursor cursor = getReadableDatabase().query("duration_table", new String[]{"id", "path", "position"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            records.add(new DurationRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        return records;
    }

    /**
     * Keeps the position as the video's one row.
     */
    public void savePosition(String path, int position) {
        SQLiteDatabase db = getWritableDatabase();
        // The path column has no unique constraint, so this delete is what keeps one row per path.
        db.delete("duration_table", "path = ?", new String[]{path});
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("position", position);
        db.insert("duration_table", null, values);
        db.close();
    }
}
