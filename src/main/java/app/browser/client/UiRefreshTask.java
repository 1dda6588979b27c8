/*
 * Refreshes the browser activity's image count and button states when run; the VideoUrlFetcher
 * argument is ignored.
 */
package app.browser.client;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class UiRefreshTask implements Runnable {
    public UiRefreshTask(VideoUrlFetcher sniffer) {
    }

    @Override
    public void run() {
        Browser_Act.instance.updateImagesCount();
        Browser_Act.instance.updateFabStates();
    }
}
