/*
 * Removes a deleted suggestion tag from its TagView at the position the view reports.
 */
package app.browser.actions;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class SuggestionTagDeleteListener implements TagView.OnTagDeleteListener {

    /**
     * The activity argument is accepted but not stored, and the class has no members.
     */
    public SuggestionTagDeleteListener(Browser_Act activity) {
    }

    @Override
    public void onTagDeleted(TagView view, Tag tag, int position) {
        // position must still be the tag's current index in view, or a different tag is removed.
        view.remove(position);
    }
}
