package deck;

import android.content.Context;

import config.ViewConfig;

/**
 * Stand-in for the DeckView library's scroller: holds the scroll position, in cards, between the
 * first card and the last.
 */
public class StackScroller {
    public interface Callback {
        void onScrollChanged(float scroll);
    }

    public Callback callback;
    public float scroll;
    public final LayoutAlgorithm<?> layoutAlgorithm;

    public StackScroller(Context context, ViewConfig config, LayoutAlgorithm<?> layoutAlgorithm) {
        this.layoutAlgorithm = layoutAlgorithm;
    }

    public float getBoundedScroll(float value) {
        return Math.max(0, Math.min(value, layoutAlgorithm.entries.size() - 1));
    }

    public void setScroll(float value) {
        scroll = value;
        if (callback != null) callback.onScrollChanged(value);
    }
}
