/*
 * Builds a set of lowercase words once, in the constructor, from the store's history and then its
 * bookmarks. The LinkedHashSet drops repeated words while keeping the order in which they were
 * first seen.
 */
package suggest;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.data.BookmarkStore;
import app.data.RecordEntry;

/**
 * Words from the titles and addresses of visited and bookmarked pages, offered as suggestions.
 */
public class SuggestionCache {
    public static SuggestionCache instance;

    public final Set<String> words = new LinkedHashSet<>();

    public SuggestionCache(Browser_Act activity) {
        BookmarkStore store = new BookmarkStore(activity);
        store.open(false);
        for (RecordEntry entry : store.getHistory()) {
            add(entry);
        }
        for (RecordEntry entry : store.getBookmarks()) {
            add(entry);
        }
        // The database is closed as soon as both lists have been read; the set holds everything
        // needed after that.
        store.database.close();
    }

    private void add(RecordEntry entry) {
        // Removing the scheme keeps words such as "https" out of the set. The split keeps letters,
        // digits, dots and hyphens together, so a host name stays one word while slashes separate
        // path parts.
        String text = (entry.title + " " + entry.url.replaceAll("^[a-z]+://", "")).toLowerCase(Locale.ROOT);
        for (String word : text.split("[^\\p{L}\\p{N}.-]+")) {
            // Words of two letters or fewer are dropped. Example: the title "My Cat Videos" gives
            // "cat" and "videos", and "my" is left out.
            if (word.length() > 2) {
                words.add(word);
            }
        }
    }
}
