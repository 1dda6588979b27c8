/*
 * Reads six clearing switches from the default shared preferences and, in one onStartCommand pass,
 * wipes the matching browser data: bookmarks, cache, cookies, form data, history and saved HTTP
 * auth credentials. Cache and history default to on and the other four to off when their keys were
 * never saved. The service stops itself once clearing is done: right away when cookies are off, or
 * from the cookie-removal callback otherwise. onDestroy then ends the whole process.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.util.BrowserDataCleaner;

public class Clear_Service extends Service {

    @Override
    public void onDestroy() {
        // System.exit terminates the process, so stopping this service also ends every other
        // component running in it.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean clearBookmarks = pref.getBoolean(getString(R.string.key_clear_bookmarks),
                false);
        boolean clearCache = pref.getBoolean(getString(R.string.key_clear_cache),
                true);
        boolean clearCookies = pref.getBoolean(getString(R.string.key_clear_cookie),
                false);
        boolean clearFormData = pref.getBoolean(getString(R.string.key_clear_form_data),
                false);
        boolean clearHistory = pref.getBoolean(getString(R.string.key_clear_history),
                true);
        boolean clearPasswords = pref.getBoolean(getString(R.string.key_clear_passwords),
                false);

        if (clearBookmarks) BrowserDataCleaner.clearBookmarks(Clear_Service.this);
        if (clearCache) BrowserDataCleaner.clearCache(Clear_Service.this);
        if (clearCookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            // The removal finishes asynchronously; its callback saves it and only then stops the
            // service, whose end exits the process.
            cookieManager.removeAllCookies(new BrowserDataCleaner.CookiesRemovedCallback() {
                @Override
                public void onReceiveValue(Boolean removed) {
                    super.onReceiveValue(removed);
                    stopSelf();
                }
            });
        }
        // Form data and HTTP auth usernames and passwords are cleared directly through the WebView
        // database rather than through BrowserDataCleaner.
        if (clearFormData) WebViewDatabase.getInstance(Clear_Service.this).clearFormData();
        if (clearHistory) BrowserDataCleaner.clearHistory(Clear_Service.this);
        if (clearPasswords) WebViewDatabase.getInstance(Clear_Service.this).clearHttpAuthUsernamePassword();

        // The rest of the clearing runs synchronously in this call, so without cookies to remove
        // the service can stop right after one pass.
        if (!clearCookies) stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
