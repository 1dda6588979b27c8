/*
 * A one-second tick that reposts itself on AdConfigLoader.handler while the app waits for ad data.
 * All its state is in AdConfigLoader statics, and secondsElapsed advances only while timerRunning
 * is true. When the count reaches exactly 120, it shows a toast, logs a timeout event and calls
 * cancelTimer, and it returns without reposting.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

// Counts seconds while waiting for the ad data and gives up after 120 seconds.
public class AdTimeoutTask implements Runnable {

    @Override
    public void run() {
        // Only the seconds within the current minute are logged, so 75 elapsed seconds prints as
        // "15".
        int time = AdConfigLoader.secondsElapsed % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d", time);
        Log.e(AdConfigLoader.logTag, "run.....time :::: " + timeFormatted);
        if (AdConfigLoader.secondsElapsed == 120) {
            Toast.makeText(AdConfigLoader.currentActivity, "Not Get Data!", Toast.LENGTH_SHORT).show();
            Log.e("DemoEvent----", "AdsData_120_TIMEOUT");
            AdConfigLoader.analytics = FirebaseAnalytics.getInstance(AdConfigLoader.currentActivity);
            Bundle bundle = new Bundle();
            AdConfigLoader.analytics.logEvent("AdsData_120_TIMEOUT", bundle);
            AdConfigLoader.cancelTimer();

            return;
        }
        if (AdConfigLoader.timerRunning) {
            AdConfigLoader.secondsElapsed++;
        }
        AdConfigLoader.handler.postDelayed(this, 1000);
    }
}
