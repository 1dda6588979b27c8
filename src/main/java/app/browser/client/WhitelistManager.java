/*
 * Holds two static whitelists. One is a set of hosts read from an asset, loaded in the background
 * the first time a manager finds the set empty. The other is a list of user domains from the
 * WHITELIST table, which each new instance reloads from the database under a class lock. addDomain
 * appends to both the table and the list, and isWhitelisted checks a URL against the list.
 */
package app.browser.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.BookmarkDbHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WhitelistManager {
    public Context mContext;

    public static final Set<String> whitelistHosts = new HashSet<String>();
    public static final Locale locale = Locale.getDefault();
    public static final List<String> domains = new ArrayList<String>();

    public WhitelistManager(Context context) {
        this.mContext = context;

        // The asset load runs asynchronously, so the hosts set may still be filling when the
        // constructor returns.
        if (whitelistHosts.isEmpty()) {
            new Thread(new HostsLoader(context)).start();
        }
        synchronized (WhitelistManager.class) {
            synchronized (WhitelistManager.class) {
                synchronized (WhitelistManager.class) {
                    BookmarkDbHelper handler = new BookmarkDbHelper(context);
                    SQLiteDatabase readableDatabase = handler.getReadableDatabase();
                    domains.clear();

                    ArrayList<String> storedDomains = new ArrayList<>();
                    // Rows come back sorted by DOMAIN, so the list starts in alphabetical order;
                    // later additions are appended at the end.
                    Cursor cursor = readableDatabase.query("WHITELIST", new String[]{"DOMAIN"}, null, null, null, null, "DOMAIN");
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            storedDomains.add(cursor.getString(0));
                            cursor.moveToNext();
                        }
                        cursor.close();
                    }

                    for (String storedDomain : storedDomains) {
                        domains.add(storedDomain);
                    }

                    handler.close();
                }
            }
        }
    }

    public static String extractHost(String urlIn) throws URISyntaxException {
        String url = urlIn.toLowerCase(locale);
        int slash = url.indexOf('/', 8);
        if (slash != -1)
            url = url.substring(0, slash);
        URI uri = new URI(url);

        String domain = uri.getHost();

        if (null == domain) return url;

        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /* Add a domain to the database. (To Whitelist This Website) */
    public synchronized void addDomain(String domain) {
        BookmarkDbHelper handler = new BookmarkDbHelper(mContext);
        SQLiteDatabase db = handler.getWritableDatabase();

        // Null or blank input writes nothing, though the database is still opened and closed.
        if (domain != null && !domain.trim().isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("DOMAIN", domain.trim());
            // Inserting Row
            db.insert("WHITELIST", null, values);
            domains.add(domain);
        }
        handler.close();
    }

    /* Check whether a url contains a whitelisted domain */
    public boolean isWhitelisted(String url) {
        // Any substring hit counts, so a stored example.com matches every URL containing that
        // text.
        for (String domain : domains) {
            if (url.contains(domain)) return true;
        }
        return false;
    }
}
