/*
 * Each store keeps two lists split by item type and skips URLs a list already holds. The
 * constructor points the static videoFiles at its own videos list, so readers of videoFiles see
 * the newest store and the earlier list is left behind.
 */
package app.video;

import java.util.ArrayList;

/**
 * The media caught on the current page: videos and audio in one list, images in the other. A new
 * store is made for each page; videoFiles is the video list of the newest one.
 */
public class VideoStore {
    public static ArrayList<VideoItem> videoFiles;

    public final ArrayList<VideoItem> videos = new ArrayList<>();
    public final ArrayList<VideoItem> images = new ArrayList<>();

    public VideoStore() {
        videoFiles = videos;
    }

    /** Adds the item to its list unless that list already holds its URL. */
    public synchronized void add(VideoItem item) {
        // Type 3 goes to images; 1, 2 and any other value go to videos.
        ArrayList<VideoItem> list = item.type == 3 ? images : videos;
        for (VideoItem known : list) {
            if (known.url.equals(item.url)) {
                return;
            }
        }
        list.add(item);
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }
}
