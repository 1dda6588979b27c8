/*
 * Hosts the settings screen. On open it shows an interstitial ad when online, installs a
 * SettingsFragment in the fragments container and logs an analytics event. Picks for bookmark and
 * whitelist imports come back through onActivityResult. There the picked document is copied to a
 * cache file and handed, together with the fragment, to a background import task. Another result
 * code updates the fragment's dbChanged flag, and the back key shows a further interstitial before
 * the screen closes.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.InterstitialAds;
import history.SettingsFragment;
import app.lists.ToastHelper;
import app.text.StringHelper;

import java.io.File;

import org.apache.commons.io.FileUtils;

import tasks.ImportBookmarksTask;
import tasks.ImportWhitelistTask;

public class Setting_Act extends Activity {
    public SettingsFragment mSettingsFragment;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (VD_Glob.isInternetConnection(this)) {
            InterstitialAds.show(this);
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder sb = null;
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(stackTraceElements[i], sb, ">>>>>>>>>>>....thread..", i, 1)) {
            sb = StringHelper.buildIntString(i, " : ");
        }

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0D001C")));
        mSettingsFragment = new SettingsFragment();
        // replace is used rather than add, so only this one fragment sits in the container; the
        // field keeps the same instance that the imports and the dbChanged reads use.
        getFragmentManager().beginTransaction().replace(R.id.fragments, mSettingsFragment).commit();

        Log.d("event---", "VD_Setting_Act");
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Sending event............
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("VD_Setting_Act", params);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true as handled, but only the home (up) arrow closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                boolean dbChanged = mSettingsFragment.dbChanged;
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dbChanged;
        switch (keyCode) {
            // Returning true consumes the back key here, so the ad is shown and the screen closes
            // from this method; every other key returns false and is not handled here.
            case KeyEvent.KEYCODE_BACK:
                dbChanged = mSettingsFragment.dbChanged;
                if (VD_Glob.isInternetConnection(this)) {
                    InterstitialAds.show(this);
                }

                finish();
                return true;

        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.m_setting, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The picked document, which a picker gives as a content Uri, copied to a file the import
     * tasks can read. A copy that fails leaves no file, and the task reports the failure.
     */
    public File importCopy(Uri uri) {
        // Every import reuses this one cache file name, so each copy replaces the previous one.
        File copy = new File(getCacheDir(), "import");
        try {
            FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(uri), copy);
        } catch (Exception e) {
            e.printStackTrace();
            copy.delete();
        }
        return copy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 256 hands the copy to ImportBookmarksTask, 259 hands it to ImportWhitelistTask, and
        // 260 may carry a DB_CHANGE flag; other codes are ignored.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File importFile = importCopy(data.getData());
                new ImportBookmarksTask(mSettingsFragment, importFile).execute();
            } else {
                // A cancelled or empty pick reports failure instead of starting a task.
                ToastHelper.show(this, getString(R.string.tt_import_bm_failed));
            }
        } else if (requestCode == 259) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                new ImportWhitelistTask(mSettingsFragment, importCopy(data.getData())).execute();
            } else {
                ToastHelper.show(this, getString(R.string.tt_import_whitelist_fail));
            }
        } else if (requestCode == 260) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Without the extra, the fragment's current dbChanged value is left as it was.
                if (data.hasExtra("DB_CHANGE")) {
                    mSettingsFragment.dbChanged = data.getBooleanExtra("DB_CHANGE", false);
                }
            }
        }
    }

}
