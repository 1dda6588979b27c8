/*
 * Anonymous-style subclass of Gson's TypeToken that keeps the full List<BookmarkItem> type at
 * runtime, so Gson can read bookmark JSON back into typed items.
 */
package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.gson.reflect.TypeToken;

import app.lists.BookmarkItem;

import java.util.List;

public class BookmarkListTypeToken extends TypeToken<List<BookmarkItem>> {
    public BookmarkListTypeToken(Browser_Act browserActivity) {
    }
}
