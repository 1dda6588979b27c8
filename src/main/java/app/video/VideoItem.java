/*
 * Plain mutable holder; VideoStore files an item by type, sending 3 to its images list and every
 * other value to videos.
 */
package app.video;

/**
 * A media file found on a page: type 1 video, 2 audio, 3 image; size is the size text, null while
 * unknown.
 */
public class VideoItem {
    public String title;
    public String url;
    public int type;
    public String size;

    public VideoItem(String title, String url, int type, String size) {
        this.title = title;
        this.url = url;
        this.type = type;
        this.size = size;
    }
}
