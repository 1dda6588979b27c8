/*
 * Accepts long presses on suggestion tags and ignores them, so a long press has no effect.
 */
package app.browser.actions;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class SuggestionTagLongClickListener implements TagView.OnTagLongClickListener {

    /**
     * The activity argument is accepted but not stored, and the class has no members.
     */
    public SuggestionTagLongClickListener(Browser_Act activity) {
    }

    @Override
    public void onTagLongClick(Tag tag, int position) {
    }
}
