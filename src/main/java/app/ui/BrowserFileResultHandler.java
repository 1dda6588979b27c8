package app.ui;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import com.tonyodev.fetch2.Request;

import com.tonyodev.fetch2core.Func;

import java.io.File;

/**
 * Shared instance. call casts its argument, so anything other than a Request throws
 * ClassCastException.
 */
public final class BrowserFileResultHandler implements Func {
    public static final BrowserFileResultHandler INSTANCE = new BrowserFileResultHandler();

    @Override
    public final void call(Object o) {
        Request downloadRequest = (Request) o;
        File downloadDir = Browser_Act.downloadDir;
    }
}
