/*
 * Gives empty defaults for all three DownloadStatusListenerV1 events, so an implementation
 * overrides only the ones it handles. Because no method is left abstract, it cannot be written as
 * a lambda.
 */
package app.callbacks;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

/**
 * Status listener of a ThinDownloadManager request that needs none of its events.
 */
public interface Callback extends DownloadStatusListenerV1 {
    @Override
    default void onDownloadComplete(DownloadRequest downloadRequest) {
    }

    @Override
    default void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
    }

    @Override
    default void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
    }
}
