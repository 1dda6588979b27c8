/*
 * Retrofit callback for the token request made before a wallpaper page is fetched. Every reply,
 * success or failure, logs an analytics event with an empty bundle. A 200 reply turns the token
 * into a bearer header and hands it to the image activity's loadWallpapers. A network failure or
 * any other status reports the page as failed through pageFailed.
 */
package app.wallpaper.listeners;

import android.os.Bundle;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Tokan;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageTokenCallback implements Callback<Tokan> {
    public final WP_ImageActivity activity;
    public final boolean flag;

    public ImageTokenCallback(WP_ImageActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {

        Log.d("event---", "VD_Wp_imgtokan_fail");
        // Analytics comes from the shared WallpaperActivity instance rather than from the image
        // activity, and the result is stored on the image activity.
        activity.analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
        Bundle bundle = new Bundle();
        activity.analytics.logEvent("VD_Wp_imgtokan_fail", bundle);
        activity.pageFailed();
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {

        Log.d("event---", "VD_Wp_imgtokan_load");
        activity.analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
        Bundle bundle = new Bundle();
        activity.analytics.logEvent("VD_Wp_imgtokan_load", bundle);

        if (response.code() == 200) {
            Tokan tokan = response.body();

            // A token of abc becomes the header value "Bearer abc".
            String bearerToken = "Bearer " + tokan.token;
            // The token value is kept out of the log.
            Log.e("llll.....", ".........Load_data....Tokenstr :: [hidden]");
            activity.loadWallpapers(bearerToken);

        } else {
            // Any other status logs the message; the next scroll asks for the page again.
            Log.e("llll.....", "..frg..token...response :: " + response.message());
            activity.pageFailed();
        }
    }
}
