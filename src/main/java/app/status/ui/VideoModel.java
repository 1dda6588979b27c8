/*
 * A plain pair of strings; both fields stay public and can be changed after construction.
 */
package app.status.ui;

/**
 * A video the page sniffer found in a playlist: its title and URL.
 */
public class VideoModel {
    public String title;
    public String videoUrl;

    public VideoModel(String title, String videoUrl) {
        this.title = title;
        this.videoUrl = videoUrl;
    }
}
