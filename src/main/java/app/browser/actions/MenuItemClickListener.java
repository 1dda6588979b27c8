/*
 * Handles a tap in the browser's overflow menu. The tapped row's text is matched against labels 0
 * to 5 to pick the action: bookmark, new tab, scroll to top, find in page, reader mode or share.
 * Most actions read the activity's static selected album and expect it to be a BrowserWebView. The
 * menu dialog is closed after every tap, whatever the outcome.
 */
package app.browser.actions;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.AdapterView;

import app.lists.BrowserWebView;
import app.lists.ToastHelper;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Readability_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import app.data.BookmarkDbHelper;
import app.util.ShareHelper;

import java.util.ArrayList;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final Browser_Act activity;
    /**
     * Rows as shown in the menu, indexed by adapter position. Their entries must be Strings,
     * because onItemClick casts them.
     */
    private final ArrayList items;
    /**
     * Each fixed index identifies one action. Matching uses equals, so if two labels were equal,
     * the earlier branch would take the tap.
     */
    private final String[] labels;
    private final SharedPreferences preferences;
    private final AlertDialog dialog;

    public MenuItemClickListener(Browser_Act browserActivity, ArrayList menuItems, String[] menuLabels, SharedPreferences settings, AlertDialog menuDialog) {
        activity = browserActivity;
        items = menuItems;
        labels = menuLabels;
        preferences = settings;
        dialog = menuDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Text that matches no label runs no action but still reaches the dismiss at the end.
        String title = (String) items.get(position);
        if (title.equals(labels[0])) { // Bookmark
            if (activity.canShare()) {
                BrowserWebView albumView = (BrowserWebView) Browser_Act.selectedAlbum;
                // Despite their names, url holds the page title and link holds the page address.
                // Both are trimmed before they are stored.
                String url = albumView.getTitle(), link = albumView.getUrl();
                boolean isStored = false;
                SQLiteOpenHelper helper = new BookmarkDbHelper(activity);
                SQLiteDatabase database = helper.getWritableDatabase();
                // Checks for a duplicate by exact match on the trimmed address. A blank address
                // skips the lookup, so isStored stays false.
                if (link != null && !link.trim().isEmpty()) {
                    Cursor cursor = database.query("BOOKMARKS", new String[]{"URL"}, "URL=?", new String[]{link.trim()}, null, null, null);
                    if (cursor != null) {
                        isStored = cursor.moveToFirst();
                        cursor.close();
                    }
                }
                if (!isStored) {
                    long result = System.currentTimeMillis();
                    // A row is inserted only when both the title and the address are non-blank.
                    // The time is the current epoch milliseconds.
                    if (url != null && !url.trim().isEmpty() && link != null && !link.trim().isEmpty() && result >= 0) {
                        ContentValues values = new ContentValues();
                        values.put("TITLE", url.trim());
                        values.put("URL", link.trim());
                        values.put("TIME", result);
                        database.insert("BOOKMARKS", null, values);
                    }
                    ToastHelper.show(activity, R.string.toast_bm_successful);
                }
                // Closing the helper also closes the database it opened. The bookmark icon is then
                // refreshed, so it reflects the new row.
                helper.close();
                activity.updateBookmarkIcon();
                activity.onWindowClose();
            }
        } else if (title.equals(labels[1])) { // Newtab
            activity.addAlbumByType(258, null);
        } else if (title.equals(labels[2])) { // Go Top
            BrowserWebView albumView = (BrowserWebView) Browser_Act.selectedAlbum;
            // ObjectAnimator drives the view's scrollY property from its current value down to 0,
            // taking the activity's medium animation time.
            ObjectAnimator animator = ObjectAnimator.ofInt(albumView, "scrollY", new int[]{albumView.getScrollY(), 0});
            animator.setDuration(activity.mediumAnimTime);
            animator.start();
        } else if (title.equals(labels[3])) { // Find in page
            // The address field's keyboard is hidden before the search box gets focus. The omnibox
            // is swapped for the search panel that FindNextClickListener reads.
            activity.hideSoftInput(activity.editText);
            activity.omnibox.setVisibility(View.GONE);
            activity.searchPanel.setVisibility(View.VISIBLE);
            activity.showSoftInput(activity.searchBox);
        } else if (title.equals(labels[4])) { // Reader Mode
            String token = preferences.getString(activity.getString(R.string.key_read_token), null);
            // Reader mode needs a non-blank token saved in preferences. A missing or blank token
            // shows a toast instead of opening the reader.
            if (token == null || token.trim().isEmpty()) {
                ToastHelper.show(activity, R.string.tt_token_empty);
            } else {
                Intent intent = new Intent(activity, Readability_Act.class);
                intent.putExtra("URL", ((BrowserWebView) Browser_Act.selectedAlbum).getUrl());
                activity.startActivity(intent);
            }
        } else if (title.equals(labels[5])) { // Share link
            // Shares the page title and address. When the activity reports it cannot share, a
            // failure toast is shown.
            if (activity.canShare()) {
                BrowserWebView albumView = (BrowserWebView) Browser_Act.selectedAlbum;
                ShareHelper.share(activity, albumView.getTitle(), albumView.getUrl());
            } else {
                ToastHelper.show(activity, R.string.tt_share_failed);
            }
        }
        // Runs after every branch, so the menu closes even when no action matched.
        dialog.hide();
        dialog.dismiss();
    }
}
