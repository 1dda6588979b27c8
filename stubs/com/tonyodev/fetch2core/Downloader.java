// Stand-in for Fetch2 (not served here): the HTTP client that Fetch hands each transfer to.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    /** Opens url from byte fromByte on; returns the body stream and its length (-1 if unknown). */
    Response execute(String url, long fromByte) throws IOException;

    interface Response extends AutoCloseable {
        InputStream getStream();

        long getContentLength();

        /** True when the server sent only the bytes from fromByte on. */
        boolean isPartial();

        @Override
        void close();
    }
}
