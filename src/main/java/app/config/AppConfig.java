/*
 * Holds the fixed strings that the media catcher matches against page URLs and markup, plus two
 * mutable statics: avoidAdsOrDummyVideos, which changes per page, and thumbnailUrl.
 */
package app.config;

import java.util.Arrays;
import java.util.List;

/**
 * What the media catcher looks for. The page markers and hosts are the ones the page parsers in
 * VideoUrlFetcher and BrowserWebClient are written for.
 */
public class AppConfig {
    /** Cleared once a page has been handed to VideoUrlFetcher, set again when the next page starts. */
    public static boolean avoidAdsOrDummyVideos = true;

    public static final String XHAMSTER_HOST = "xhamster18.desi";
    public static final String SEXVID_HOST = "sexvid.pro";
    public static final String LOW_HIGH_HOST = "xv-videos1.com";
    /**
     * A list rather than a single string, so callers can test membership with contains.
     */
    public static final List<String> HLS_HOST = Arrays.asList("xnxx-videos1.com");

    public static final String videoMarker = "/videos/";
    public static final String videoHitMarker = "video-hit";
    public static final String mediaMarker = "view_video.php";
    public static final String playerMarker = "/embed/";
    /**
     * The same text as the single entry of hosts.
     */
    public static final String streamMarker = ".m3u8";
    /**
     * Holds only the three single-host constants above, in that order, and HLS_HOST is not among
     * them.
     */
    public static final List<String> videoSiteKeywords = Arrays.asList(XHAMSTER_HOST, SEXVID_HOST, LOW_HIGH_HOST);
    public static final List<String> videoUrlKeywords = Arrays.asList("/watch/", "watch?v=");

    /** URLs that are HLS playlists: these go to the segment downloader. */
    public static final List<String> hosts = Arrays.asList(".m3u8");
    public static final String userAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Mobile Safari/537.36";
    /** Poster of items whose own poster cannot be shown; empty, so the list shows its placeholder image. */
    public static final String placeholderUrl = "";
    /**
     * Starts as null, unlike placeholderUrl, which is an empty string.
     */
    public static String thumbnailUrl;
}
