package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** TypeToken for a list of strings. */
public class StringListTypeToken2 extends TypeToken<List<String>> {
 /**
  * The subclass lets Gson read List<String> as a generic type. The activity argument is not
  * stored.
  */
 public StringListTypeToken2(Browser_Act activity) {
 
    }
}
