/*
 * Logs the outcome of a banner ad load under the tag "TAG" and hides adLayout once an ad has
 * loaded; a failed load only writes the error message to the log.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.text.StringHelper;

public class BannerAdListener extends AdListener {
    public final FrameLayout adLayout;

    public BannerAdListener(Prog_Down_Activity activity, FrameLayout adLayout) {
        super();
        this.adLayout = adLayout;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("TAG", StringHelper.newBuilderOf("onAdFailedToLoad.............     ").append( loadAdError.getMessage()).toString());
    }
    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded.............     ");
        // Only a successful load changes the layout; after a failure it keeps its current
        // visibility.
        adLayout.setVisibility(View.GONE);
    }
}
