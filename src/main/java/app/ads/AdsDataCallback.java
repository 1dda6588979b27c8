/*
 * A Retrofit callback for the ad-configuration request that reports each outcome to Firebase
 * Analytics and to AdConfigLoader's shared static state. On HTTP 200 it sets dataLoaded, reads the
 * body as JSON, takes its "response" string, decrypts it with MediaHelper.decryptAesGcm and passes
 * the plain text to AdConfigLoader.loadAdConfig. Any other status, and any transport failure,
 * calls cancelTimer and logs events whose names carry the number of seconds waited so far.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.media.util.MediaHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Handles the result of the ad-configuration request. On success it decrypts the body's "response"
 * field and hands the result to AdConfigLoader.loadAdConfig.
 */
public class AdsDataCallback implements Callback<ResponseBody> {

    /**
     * The activity is the context for FirebaseAnalytics.getInstance in all three outcome paths.
     */
    public final Activity activity;

    public AdsDataCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only exactly 200 counts as success, so other 2xx codes such as 204 take the not-found
        // branch.
        if (response.code() == 200) {
            Log.e("DemoEvent----", "AdsData_SUCESS");
            AdConfigLoader.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdConfigLoader.analytics.logEvent("AdsData_SUCESS", bundle);
            Log.e(AdConfigLoader.logTag, "LoadAdsData:00000:: " + System.currentTimeMillis());
            // This flag is set before the body is read, so it stays true even if reading, JSON
            // parsing or decryption below throws.
            AdConfigLoader.dataLoaded = true;
            ResponseBody responseBody = response.body();
            String jsonData = null;
            try {
                jsonData = responseBody.string();
                Log.e(AdConfigLoader.logTag, "List...........jsonData ::: " + jsonData);
                // The body must be a JSON object with a string field "response". If that field is
                // missing, a JSONException is thrown and loadAdConfig is skipped.
                String encryptedData = new JSONObject(jsonData).getString("response");
                String decryptedData = MediaHelper.decryptAesGcm(encryptedData, "YOUR_DECRYPTION_KEY");
                AdConfigLoader.loadAdConfig(decryptedData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        } else {
            // cancelTimer runs before the event names below are built, so those names use the
            // count at this moment.
            AdConfigLoader.cancelTimer();
            Log.e(AdConfigLoader.logTag, "List.....else.....");
            Log.e("DemoEvent----", "AdsData_NOTFOUND");
            AdConfigLoader.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdConfigLoader.analytics.logEvent("AdsData_NOTFOUND", bundle);
            // The elapsed count is part of the event name itself, so a 7-second wait gives
            // "AdsData_DATA_NOTFOUND_TIME_7" and each wait length is logged as a separate event.
            Log.e("DemoEvent----", "AdsData_DATA_NOTFOUND_TIME_" + AdConfigLoader.secondsElapsed);
            AdConfigLoader.analytics = FirebaseAnalytics.getInstance(activity);
            AdConfigLoader.analytics.logEvent("AdsData_DATA_NOTFOUND_TIME_" + AdConfigLoader.secondsElapsed, bundle);
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        AdConfigLoader.cancelTimer();
        Log.e("DemoEvent----", "AdsData_ONFAIL");
        AdConfigLoader.analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        AdConfigLoader.analytics.logEvent("AdsData_ONFAIL", bundle);
        Log.e("DemoEvent----", "AdsData_FAIL_TIME_" + AdConfigLoader.secondsElapsed);
        AdConfigLoader.analytics = FirebaseAnalytics.getInstance(activity);
        AdConfigLoader.analytics.logEvent("AdsData_FAIL_TIME_" + AdConfigLoader.secondsElapsed, bundle);
        call.cancel();
    }
}
