/*
 * Refreshes the download progress list when DownloadProgressFragment.xvAdapter exists;
 * notifyAdapter runs it on the main thread.
 */
package app.download;

import app.ui.DownloadProgressFragment;

public class RefreshAdapterTask implements Runnable {
    public RefreshAdapterTask(DownloadDialogFragment downloadDialogFragment) {

    }

    @Override
    public void run() {
        if (DownloadProgressFragment.xvAdapter != null) {
            DownloadProgressFragment.xvAdapter.notifyDataSetChanged();
        }
    }
}
