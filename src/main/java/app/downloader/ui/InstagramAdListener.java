/*
 * Ad listener for the Instagram screen that only logs: a failed load logs the LoadAdError message
 * and a successful load logs a fixed line. It holds no state.
 */
package app.downloader.ui;

import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class InstagramAdListener extends AdListener {
    public InstagramAdListener(Instagram_DwAct instagram_DwAct) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("LOG_TAG", "DA...onAdFailedToLoad............." + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.e("LOG_TAG", "onAdLoaded.............");
    }
}
