/*
 * Plain mutable holder; the constructor does not set size, so it stays 0 until assigned.
 */
package app.video;

/**
 * One quality of a video found by a page parser.
 */
public class VideoFormat {
    public String format;
    public String url;
    public String label;
    public String extra;
    public long size;

    public VideoFormat(String format, String url, String label, String extra) {
        this.format = format;
        this.url = url;
        this.label = label;
        this.extra = extra;
    }
}
