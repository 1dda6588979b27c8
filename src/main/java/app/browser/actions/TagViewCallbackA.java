package app.browser.actions;

import com.cunoraz.tagview.TagView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Keeps the browser activity reference and declares no methods.
 */
public class TagViewCallbackA implements TagView.d {

    public final Browser_Act activity;

    public TagViewCallbackA(Browser_Act activity) {
        this.activity = activity;
    }
}
