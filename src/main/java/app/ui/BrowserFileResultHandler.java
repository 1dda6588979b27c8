package app.ui;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import download.DownloadRequest;

import functions.Func;

import java.io.File;

/**
 * Shared instance. call casts its argument, so anything other than a DownloadRequest throws
 * ClassCastException.
 */
public final class BrowserFileResultHandler implements Func {
    public static final BrowserFileResultHandler INSTANCE = new BrowserFileResultHandler();

    @Override
    public final void call(Object o) {
        DownloadRequest downloadRequest = (DownloadRequest) o;
        File downloadDir = Browser_Act.downloadDir;
    }
}
