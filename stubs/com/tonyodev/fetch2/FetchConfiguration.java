// Stand-in for Fetch2 (not served here): the settings of a Fetch instance.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class FetchConfiguration {
    final Context appContext;
    final String namespace;
    final int concurrentLimit;
    final long progressReportingIntervalMillis;
    final Downloader httpDownloader;
    final FetchNotificationManager notificationManager;

    FetchConfiguration(Builder builder) {
        appContext = builder.context.getApplicationContext();
        namespace = builder.namespace;
        concurrentLimit = builder.concurrentLimit;
        progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        httpDownloader = builder.httpDownloader;
        notificationManager = builder.notificationManager;
    }

    public static class Builder {
        private final Context context;
        private String namespace = "LibGlobalFetchLib";
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000;
        /**
         * This stub defaults to OkHttp; Fetch2 itself defaults to its HttpURLConnection
         * downloader.
         */
        private Downloader httpDownloader = new OkHttpDownloader(new OkHttpClient());
        private FetchNotificationManager notificationManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            // No range check here; Fetch2's builder throws a FetchException for a limit below 0.
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            this.progressReportingIntervalMillis = millis;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setNotificationManager(FetchNotificationManager manager) {
            this.notificationManager = manager;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
