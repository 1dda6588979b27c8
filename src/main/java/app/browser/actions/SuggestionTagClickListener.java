/*
 * Loads the tapped suggestion's text through Browser_Act.loadUrl and then hides the keyboard from
 * the activity's edit field.
 */
package app.browser.actions;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * A tap on a suggestion loads it in the tab shown.
 */
public class SuggestionTagClickListener implements TagView.OnTagClickListener {

    public final Browser_Act activity;

    public SuggestionTagClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        // The second argument is always true for a suggestion tap.
        activity.loadUrl(tag.text, true);
        activity.hideSoftInput(activity.editText);
    }
}
