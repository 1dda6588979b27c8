/*
 * Gson TypeToken subclass that keeps the generic List<String> type so Gson can read JSON into a
 * string list.
 */
package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken(Browser_Act browserActivity) {
    }
}
