package models;

/**
 * One video file of the media store.
 */
public class VideoItem {
    public String path;
    public String name;
    /** The name of the folder that holds the file. */
    public String folderName;

    public VideoItem(String path, String name, String folderName) {
        this.path = path;
        this.name = name;
        this.folderName = folderName;
    }
}
