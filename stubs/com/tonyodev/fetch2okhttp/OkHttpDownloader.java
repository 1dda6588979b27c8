// Stand-in for Fetch2's OkHttp downloader (not served here): transfers go through OkHttp.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response execute(String url, long fromByte) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (fromByte > 0) {
            request.header("Range", "bytes=" + fromByte + "-");
        }
        Call call = client.newCall(request.build());
        okhttp3.Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return new Response() {
            @Override
            public InputStream getStream() {
                return response.body().byteStream();
            }

            @Override
            public long getContentLength() {
                return response.body().contentLength();
            }

            @Override
            public boolean isPartial() {
                return response.code() == 206;
            }

            @Override
            public void close() {
                call.cancel();
                response.close();
            }
        };
    }
}
