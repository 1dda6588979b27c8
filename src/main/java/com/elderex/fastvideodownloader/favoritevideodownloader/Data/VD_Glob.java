/*
 * Shared helpers: a connectivity check and a rate-us prompt held back by two counters. The static
 * first_open flag lasts only as long as the process, while the "firstnoshow" count in the default
 * shared preferences persists. Because of this, the prompt needs several eligible calls, possibly
 * across sessions, before it appears.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ui.RateUsDialog;

import java.util.Random;

public class VD_Glob {

    public static boolean first_open = false;
    public static int cc = 0;

    public static boolean isInternetConnection(Context context) {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Any exception, such as a missing connectivity service, yields false instead of
            // propagating.
            return conManager.getActiveNetworkInfo() != null
                    && conManager.getActiveNetworkInfo().isAvailable()
                    && conManager.getActiveNetworkInfo().isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void show_rate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Log.e("hhhh......",".......act......rate.......ccccc..........first_open :: " + first_open);

        if (!first_open) {
            Random rr = new Random();
            // nextInt(2) gives 0 or 1, so only about half of the calls go any further.
            int random = rr.nextInt(2);
            Log.e("hhhh......",".......act......rate.......ccccc..........random :: " + random);
                if (random == 0) {
                    int rateus = prefs.getInt("rrfirsttime", 0);

                // "rrfirsttime" is only read here; once it holds 1 or more, no prompt is shown.
                if (rateus < 1) {
                    cc = prefs.getInt("firstnoshow", 0);
                    Log.e("hhhh......",".......act......rate.......ccccc..........cc :: " + cc);
                    // The stored count goes from 0 to 5 over five eligible calls, each written
                    // with commit. The sixth call reads 5, shows the dialog and sets first_open,
                    // so later calls in this process stop at the first check.
                    if (cc > 4) {
                        Log.d("VD_event---", "VD_show_rateus");
                        RateUsDialog rdd = new RateUsDialog(context);
                        rdd.show();
                        first_open = true;
                    } else {
                        cc = cc + 1;
                        SharedPreferences.Editor editor1 = prefs.edit();
                        editor1.putInt("firstnoshow", cc);
                        editor1.commit();
                    }


                }
            }
        }
    }
}
