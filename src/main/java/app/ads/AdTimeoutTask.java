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
        // Only the seconds within the minute are shown, so 75 elapsed seconds logs "15".
        int time = AdConfig2.secondsElapsed % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d", time);
        Log.e(AdConfig2.logTag, "run.....time :::: " + timeFormatted);
        // Checked before incrementing, so the timeout fires on the run that sees 120 and does not
        // repost.
        if (AdConfig2.secondsElapsed == 120) {
            Toast.makeText(AdConfig2.currentActivity, "Not Get Data!", Toast.LENGTH_SHORT).show();
            Log.e("DemoEvent----", "AdsData_120_TIMEOUT");
            AdConfig2.analytics = FirebaseAnalytics.getInstance(AdConfig2.currentActivity);
            Bundle bundle = new Bundle();
            AdConfig2.analytics.logEvent("AdsData_120_TIMEOUT", bundle);
            AdConfig2.cancelTimer();

            return;
        }
        if (AdConfig2.timerRunning) {
            AdConfig2.secondsElapsed++;
        }
        AdConfig2.handler.postDelayed(this, 1000);
    }
}
