/*
 * A thread that classifies one resource URL loaded by a page. run strips the query and fragment to
 * find the extension, then sends a HEAD request for the content type and length. It then either
 * expands an HLS master playlist into its variant streams through onVideoListFound, or reports a
 * single media file through onVideoFound; subclasses decide what to do with either result. Nothing
 * is reported when the HEAD request fails or when the resource is not video, audio, image or a
 * playlist.
 */
package sniffer;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import app.status.ui.VideoModel;
import app.video.PageDownloader;

/**
 * Looks at one resource a page loads. A video, audio or picture file is reported through onVideoFound; an
 * HLS master playlist through onVideoListFound, one entry per variant stream.
 */
public abstract class VideoSniffer extends Thread {
    public final Context context;
    public final String resourceUrl;
    public final String pageUrl;
    public final String title;

    public VideoSniffer(Context context, String resourceUrl, String pageUrl, String title) {
        this.context = context;
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.title = title;
    }

    /**
     * size is the length in bytes as text; mimeType the content type; isAudio whether it is audio;
     * extension the file extension; isPlaylist whether the file is an HLS playlist.
     */
    public abstract void onVideoFound(String size, String mimeType, String url, String title, String pageUrl,
            boolean isAudio, String extension, boolean isPlaylist);

    public abstract void onVideoListFound(ArrayList<VideoModel> videos);

    @Override
    public void run() {
        // Example: a resource ending in /v/Clip.MP4?x=1#t becomes a path ending in /v/clip.mp4,
        // which gives the extension "mp4".
        String path = resourceUrl.toLowerCase(Locale.ROOT).split("[?#]")[0];
        String extension = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "";
        String mimeType;
        long length;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // String.valueOf turns a missing content type into "null", so the startsWith checks
            // below simply fail instead of throwing.
            mimeType = String.valueOf(connection.getContentType()).toLowerCase(Locale.ROOT);
            // The length is -1 when the server sends none, and the size then goes to onVideoFound
            // as null.
            length = connection.getContentLengthLong();
            // Only the headers are needed, so the connection is closed before any playlist is
            // fetched.
            connection.disconnect();
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a timeout after 10 s, ends the thread
            // silently without calling either callback.
            return;
        }
        // A resource counts as a playlist by its extension or by a type containing mpegurl, which
        // covers both application/vnd.apple.mpegurl and audio/x-mpegurl.
        boolean playlist = extension.equals("m3u8") || mimeType.contains("mpegurl");
        if (playlist) {
            String text = PageDownloader.fetch(resourceUrl);
            // Only master playlists carry EXT-X-STREAM-INF. A media playlist, or a failed fetch,
            // falls through and is reported as a single file with isPlaylist set to true.
            if (text != null && text.contains("#EXT-X-STREAM-INF")) {
                onVideoListFound(variants(text));
                return;
            }
        }
        if (playlist || mimeType.startsWith("video/") || mimeType.startsWith("audio/") || mimeType.startsWith("image/")) {
            onVideoFound(length > 0 ? String.valueOf(length) : null, mimeType, resourceUrl, title, pageUrl,
                    mimeType.startsWith("audio/"), extension, playlist);
        }
    }

    private ArrayList<VideoModel> variants(String playlist) {
        ArrayList<VideoModel> list = new ArrayList<>();
        String[] lines = playlist.split("\\r?\\n");
        // The bound i + 1 < length skips a stream tag on the last line, which has no URI line
        // after it.
        for (int i = 0; i + 1 < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                // Example: #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360 gives the label
                // "640x360". Without RESOLUTION the regex does not match, and the whole tag line
                // stays as the label.
                String label = lines[i].replaceAll(".*RESOLUTION=(\\d+x\\d+).*", "$1");
                try {
                    // The URI line is resolved against the playlist's own address, so
                    // low/index.m3u8 next to master.m3u8 becomes a sibling path. Lines that cannot
                    // form a URL are dropped.
                    list.add(new VideoModel(title + " " + label, new URL(new URL(resourceUrl), lines[i + 1].trim()).toString()));
                } catch (java.net.MalformedURLException ignored) {
                }
            }
        }
        return list;
    }
}
