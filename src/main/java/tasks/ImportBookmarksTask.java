/*
 * Runs a bookmark import off the main thread. The constructor makes a BookmarkStore from the
 * fragment's activity, and doInBackground opens it, parses the file with Jsoup and inserts each
 * new link. onPostExecute then runs on the main thread, shows a toast with the count and, on
 * success, sets the fragment's dbChanged flag.
 */
package tasks;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.File;

import app.data.BookmarkStore;
import app.lists.ToastHelper;
import history.SettingsFragment;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * Adds the links of a bookmarks file (the HTML that browsers export) to BOOKMARKS, skipping those
 * already there. Answers the number added, or -1 when the file can't be read.
 */
public class ImportBookmarksTask extends AsyncTask<Void, Void, Integer> {
    public final SettingsFragment fragment;
    public final File file;
    public final BookmarkStore store;

    public ImportBookmarksTask(SettingsFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
        this.store = new BookmarkStore(fragment.getActivity());
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int added = 0;
        try {
            store.open(true);
            // Every anchor that has an href is taken, wherever it sits in the file, and only its
            // title, address and a timestamp are stored.
            for (Element link : Jsoup.parse(file, "UTF-8").select("a[href]")) {
                String url = link.attr("href").trim();
                // Blank hrefs and addresses that isBookmarked reports are skipped without being
                // counted.
                if (url.isEmpty() || store.isBookmarked(url)) continue;
                ContentValues values = new ContentValues();
                // An anchor with no text uses its address as the title.
                values.put("TITLE", link.text().isEmpty() ? url : link.text());
                values.put("URL", url);
                values.put("TIME", System.currentTimeMillis());
                store.database.insert("BOOKMARKS", null, values);
                added++;
            }
            store.database.close();
        } catch (Exception e) {
            // Any exception makes the answer -1, even when rows were already inserted before it,
            // and those rows stay in the table.
            return -1;
        }
        return added;
    }

    @Override
    protected void onPostExecute(Integer added) {
        // A negative answer means failure. An answer of 0 is a success with nothing new, and it
        // still sets dbChanged.
        if (added < 0) {
            ToastHelper.show(fragment.getActivity(), R.string.tt_import_bm_failed);
        } else {
            fragment.dbChanged = true;
            ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.tt_import_successful, added));
        }
    }
}
