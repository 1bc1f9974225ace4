package database;

/**
 * A row of duration_table: where playback of a video stopped, in milliseconds.
 */
public class DurationRecord {
    public int id;
    public String path;
    public int position;

    public DurationRecord(int id, String path, int position) {
        this.id = id;
        this.path = path;
        this.position = position;
    }
}
