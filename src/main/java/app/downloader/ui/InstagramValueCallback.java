/*
 * WebView ValueCallback whose onReceiveValue treats the delivered value as a String, so a value of
 * any other type throws ClassCastException.
 */
package app.downloader.ui;

import android.webkit.ValueCallback;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

public class InstagramValueCallback implements ValueCallback {
    public InstagramValueCallback(Instagram_DwAct instagram_DwAct) {
    }

    @Override
    public void onReceiveValue(Object obj) {
        String str = (String) obj;
    }
}
