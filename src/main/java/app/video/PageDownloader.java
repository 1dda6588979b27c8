/*
 * Blocking GET that reads the whole body into memory and decodes it as UTF-8. Every failure, from
 * a bad URL to a timeout or an HTTP error status, becomes null. It must not run on the main
 * thread, where Android forbids network calls.
 */
package app.video;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a page as text.
 */
public class PageDownloader {
    /** The body of url, or null when it cannot be had. */
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each wait between reads give up after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Any charset the response declares is ignored; the bytes are always decoded as
                // UTF-8.
                return out.toString(StandardCharsets.UTF_8.name());
            } finally {
                // Runs after the stream closes, on success and failure alike.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
