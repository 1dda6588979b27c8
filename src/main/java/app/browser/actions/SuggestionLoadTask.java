/*
 * Builds the suggestion tags shown under the address bar for the typed text. onPreExecute clears
 * the activity's bookmarkRecords and historyRecords lists and makes sure the shared
 * SuggestionCache exists. doInBackground gathers cached words that start with the input, fetches
 * remote suggestions as XML, drops remote entries that repeat a cached word, and fills both lists.
 * onPostExecute trims historyRecords, sorts it and turns it into deletable tags. The activity's
 * lists are the state shared between the background step and the UI steps.
 */
package app.browser.actions;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;
import android.util.Xml;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.cunoraz.tagview.Tag;
import app.data.RecordEntry;
import suggest.SuggestionCache;
import suggest.SuggestionPatterns;

/**
 * SuggestionLoadTask — async fetch of browser URL suggestions.
 *
 * Merges two sources:
 *   1. Cached words that start with the input (via SuggestionCache)
 *   2. Live results from a remote suggestion API (XML, parsed with Android XmlPullParser)
 *
 * Results are published to the tag view below the address bar.
 */
public class SuggestionLoadTask extends AsyncTask<String, Void, Void> {

    public final Browser_Act activity;
    /**
     * With these limits, at most 5 cached words and 5 remote entries enter bookmarkRecords. At
     * most 10 records become tags, so with the defaults every merged record can be shown.
     */
    public int maxHistoryCount = 5;
    public int maxRemoteCount  = 5;
    public int maxResults      = 10;
    public SuggestionCache suggestionCache;

    public SuggestionLoadTask(Browser_Act activity) {
        this.activity = activity;
    }

    // ---- Lifecycle ----

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread, so both lists are reset before the background step starts
        // appending to them.
        if (activity.bookmarkRecords == null) activity.bookmarkRecords = new ArrayList<>();
        else activity.bookmarkRecords.clear();

        if (activity.historyRecords == null) activity.historyRecords = new ArrayList<>();
        else activity.historyRecords.clear();

        // The process-wide cache is created once, and later tasks reuse SuggestionCache.instance.
        if (SuggestionCache.instance == null) SuggestionCache.instance = new SuggestionCache(activity);
        suggestionCache = SuggestionCache.instance;
    }

    @Override
    public Void doInBackground(String... params) {
        String url = params[0];
        // Null or empty input leaves both lists empty, so onPostExecute hides the tag area.
        if (url == null || url.isEmpty()) return null;

        // Step 1: cached words starting with the input
        List<String> firstWords = new ArrayList<>();
        for (String word : suggestionCache.words) {
            // The prefix match ignores case. For example, input "You" keeps a cached word
            // "youtube".
            if (word.toLowerCase().startsWith(url.toLowerCase())) {
                firstWords.add(word);
            }
        }

        // Step 2: remote suggestions
        List<RecordEntry> suggestionEntries = getSuggestionsFromNewAPI(params[0]);

        // Step 3: deduplicate
        for (int i = 0; i < suggestionEntries.size(); ++i) {
            RecordEntry entry = suggestionEntries.get(i);
            Log.d("sug", entry.text);
            // Removing at i shifts later items left, so i is stepped back to check the same index
            // again. Example: with cached word "abc" and remote entries ["abc", "abd"], "abc" is
            // removed and "abd" is then checked at index 0. The contains check itself is
            // case-sensitive.
            if (firstWords.contains(entry.text) || firstWords.contains(entry.lowerText)) {
                suggestionEntries.remove(i);
                i--;
            }
        }

        // Step 4: merge results
        for (int i = 0; i < firstWords.size() && i < maxHistoryCount; ++i) {
            String word = firstWords.get(i);
            RecordEntry entry = new RecordEntry();
            entry.text      = word;
            entry.lowerText = word.toLowerCase();
            activity.bookmarkRecords.add(entry);
        }
        // subList returns a view backed by suggestionEntries; addAll then copies its elements into
        // bookmarkRecords after the cached words.
        List<RecordEntry> topRemote = suggestionEntries.size() > maxRemoteCount
                ? suggestionEntries.subList(0, maxRemoteCount)
                : suggestionEntries;
        activity.bookmarkRecords.addAll(topRemote);

        if (activity.bookmarkRecords.size() > 0) {
            // historyRecords receives the same entries, and it is historyRecords that
            // onPostExecute turns into tags.
            try { activity.historyRecords.addAll(activity.bookmarkRecords); }
            catch (ConcurrentModificationException e) { e.printStackTrace(); }
        }
        return null;
    }

    // ---- Remote API ----

    /** Queries Google Suggest API (toolbar endpoint) and parses the XML response. */
    private List<RecordEntry> getSuggestionsFromNewAPI(String pattern) {
        List<RecordEntry> items = new ArrayList<>();
        InputStream inputStream = null;
        XmlPullParser xpp = Xml.newPullParser();
        try {
            String url = pattern;
            if (!url.contains("http://") && !url.contains("https://")) {
                // The query is URL-encoded as UTF-8 and the full request URL is passed through
                // Const.server. Every match of spacePattern in the result is then replaced with a
                // plus sign.
                url = SuggestionPatterns.spacePattern.matcher(Const.server("https://suggestqueries.google.com/complete/search?output=toolbar&hl=en&q=" + URLEncoder.encode(pattern, "UTF-8"))).replaceAll("+");
                URL requestURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();
                inputStream = connection.getInputStream();
                // The response stream is parsed with ISO-8859-1 declared as its encoding.
                xpp.setInput(inputStream, "ISO-8859-1");
                int eventType = xpp.getEventType();
                RecordEntry suggestion = null;
                boolean topLevelMode  = false;
                // A CompleteSuggestion start tag begins a record, and the suggestion end tag sets
                // both text fields from the element's first attribute. The CompleteSuggestion end
                // tag appends the record to items. The loop stops at the end of the document or at
                // the first toplevel end tag.
                while (eventType != XmlPullParser.END_DOCUMENT && !topLevelMode) {
                    String tag = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (tag.equalsIgnoreCase("CompleteSuggestion"))
                                suggestion = new RecordEntry();
                            break;
                        case XmlPullParser.END_TAG:
                            if (tag.equalsIgnoreCase("CompleteSuggestion"))
                                items.add(suggestion);
                            else if (tag.equalsIgnoreCase("suggestion")) {
                                suggestion.text      = xpp.getAttributeValue(0);
                                suggestion.lowerText = xpp.getAttributeValue(0);
                            } else if (tag.equalsIgnoreCase("toplevel")) {
                                topLevelMode = true;
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            }
        } catch (Throwable e) {
            // remote suggestions are optional; keep whatever was parsed
        } finally {
            // The stream is closed in finally, whether parsing finished or threw.
            if (inputStream != null) {
                try { inputStream.close(); }
                catch (IOException e) { e.printStackTrace(); }
            }
        }
        return items;
    }

    // ---- UI update ----

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            ArrayList<Tag> tags = new ArrayList<>();
            if (activity.historyRecords != null && activity.historyRecords.size() > 0) {
                int count = activity.historyRecords.size();
                // historyRecords is replaced by a subList view of its first maxResults entries, so
                // the sort below reorders only that part. Example: 12 records with maxResults 10
                // keep indices 0 to 9, and count becomes 10.
                if (count > maxResults) {
                    activity.historyRecords = activity.historyRecords.subList(0, maxResults);
                    count = maxResults;
                }
                // Plain-text suggestions move ahead of URLs. Collections.sort is stable, so each
                // group keeps its merged order of cached words first, then remote entries.
                Collections.sort(activity.historyRecords, new SuggestionComparator(this));
                for (int i = 0; i < count; ++i) {
                    Tag tagItem = new Tag(activity.historyRecords.get(i).text);
                    tagItem.tagTextSize = 10;
                    if (Patterns.WEB_URL.matcher(activity.historyRecords.get(i).text).matches())
                        tagItem.layoutColor = Color.parseColor("#261A33");
                    else
                        tagItem.layoutColor = Color.parseColor("#261A33");
                    tagItem.isDeletable = true;
                    tags.add(tagItem);
                }
                activity.tagView.addTags(tags);
                activity.tagsLayout.setVisibility(View.VISIBLE);
            } else {
                activity.tagView.addTags(new ArrayList<Tag>());
                activity.tagsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while building the tags ends with the tag container hidden.
            activity.tagsLayout.setVisibility(View.GONE);
        }
    }
}
