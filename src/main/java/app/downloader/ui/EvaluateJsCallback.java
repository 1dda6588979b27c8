/*
 * Receives a script result from evaluateJavascript and casts it to String; the activity passed to
 * the constructor is not stored.
 */
package app.downloader.ui;

import android.webkit.ValueCallback;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

public class EvaluateJsCallback implements ValueCallback {
    public EvaluateJsCallback(Instagram_DwAct activity) {
    }

    @Override
    public void onReceiveValue(Object obj) {
        String str = (String) obj;
    }
}
