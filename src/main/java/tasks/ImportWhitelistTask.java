/*
 * Runs the whitelist import off the main thread. doInBackground reads the whole file as UTF-8
 * lines and hands each new, valid domain to the WhitelistManager built in the constructor.
 * onPostExecute then shows a toast on the main thread with either the count or the failure
 * message.
 */
package tasks;

import android.os.AsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

import app.browser.client.WhitelistManager;
import app.lists.ToastHelper;
import app.util.BrowserDataCleaner;
import history.SettingsFragment;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * Adds the domains of a text file, one a line, to the whitelist. Lines that are not domains, or
 * are already listed, are skipped. Answers the number added, or -1 when the file can't be read.
 */
public class ImportWhitelistTask extends AsyncTask<Void, Void, Integer> {
    public final SettingsFragment fragment;
    public final File file;
    public final WhitelistManager manager;

    public ImportWhitelistTask(SettingsFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
        this.manager = new WhitelistManager(fragment.getActivity());
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int added = 0;
        try {
            for (String line : FileUtils.readLines(file, StandardCharsets.UTF_8)) {
                // Trimming keeps surrounding spaces from failing the domain check or slipping past
                // the duplicate check.
                String domain = line.trim();
                // Duplicates are looked up in the static WhitelistManager.domains set, and skipped
                // lines are not counted.
                if (!BrowserDataCleaner.isValidDomain(domain) || WhitelistManager.domains.contains(domain)) continue;
                manager.addDomain(domain);
                added++;
            }
        } catch (Exception e) {
            // Any exception makes the answer -1, and domains already added before it remain added.
            return -1;
        }
        return added;
    }

    @Override
    protected void onPostExecute(Integer added) {
        if (added < 0) {
            ToastHelper.show(fragment.getActivity(), R.string.tt_import_whitelist_fail);
        } else {
            // Unlike the bookmark import, a successful whitelist import leaves the fragment's
            // dbChanged untouched.
            ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.tt_import_successful, added));
        }
    }
}
