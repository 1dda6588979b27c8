/*
 * Ad listener for the Facebook screen that only logs: a failed load logs the LoadAdError message
 * and a successful load logs a fixed line. It holds no state.
 */
package app.downloader.ui;

import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FacebookAdListener extends AdListener {
    public FacebookAdListener(FB_DwActivity FB_DwActivity) {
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
