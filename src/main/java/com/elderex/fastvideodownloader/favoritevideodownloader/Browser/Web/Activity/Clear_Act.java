/*
 * Hosts the clear-browsing-data settings fragment and, from its done menu item, deletes each kind
 * of data whose preference is on. The fragment writes the choices to default shared preferences,
 * and this activity reads them back when the user confirms. Leaving by back or up returns
 * RESULT_OK with DB_CHANGE, which becomes true only after a clear has run.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import app.lists.ToastHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import history.ClearDataFragment;

import app.util.BrowserDataCleaner;

public class Clear_Act extends Activity {
    /**
     * Reported back to the caller as DB_CHANGE; starts false and is set once the done action
     * clears data.
     */
    public boolean dbChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment fills the whole content area; its preference values are what the done
        // action reads.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ClearDataFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back ends the screen with RESULT_OK and the current DB_CHANGE value; other keys do their own
     * work.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DB_CHANGE", dbChanged);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up ends the screen exactly as back does, returning the same result.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("DB_CHANGE", dbChanged);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return true;
            case R.id.clear_menu_done_all:
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                // Defaults apply before the user touches a switch: cache and history are cleared,
                // while bookmarks, cookies, form data and passwords are kept.
                boolean delBookmarks = sp.getBoolean(getString(R.string.key_clear_bookmarks), false);
                boolean delCache = sp.getBoolean(getString(R.string.key_clear_cache), true);
                boolean delCookies = sp.getBoolean(getString(R.string.key_clear_cookie), false);
                boolean delFormData = sp.getBoolean(getString(R.string.key_clear_form_data), false);
                boolean delHistory = sp.getBoolean(getString(R.string.key_clear_history), true);
                boolean delPasswords = sp.getBoolean(getString(R.string.key_clear_passwords), false);
                ProgressDialog progress = new ProgressDialog(this);
                // Non-cancelable so the dialog can't be dismissed mid-clear; each step below runs
                // on this thread between show and dismiss.
                progress.setCancelable(false);
                progress.setMessage(getString(R.string.tt_wait_a_minute));
                progress.show();
                if (delBookmarks) BrowserDataCleaner.clearBookmarks(this);
                if (delCache) BrowserDataCleaner.clearCache(this);
                if (delCookies) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Flushes the cookie store first, then removes cookies asynchronously, with
                    // the result reported to the BrowserDataCleaner callback.
                    cookieManager.flush();
                    cookieManager.removeAllCookies(new BrowserDataCleaner.CookiesRemovedCallback());
                }
                if (delFormData) WebViewDatabase.getInstance(this).clearFormData();
                if (delHistory) BrowserDataCleaner.clearHistory(this);
                if (delPasswords) WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
                progress.hide();
                progress.dismiss();
                // Set even if every option was off, so the caller sees DB_CHANGE true after any
                // press of done.
                dbChanged = true;
                Handler toastHandler = ToastHelper.handler;
                ToastHelper.show(this, getString(R.string.tt_clear_successful));
                return true;
        }
        // Any other menu item is reported as handled without doing anything.
        return true;
    }
}
