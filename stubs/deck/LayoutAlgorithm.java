package deck;

import java.util.ArrayList;
import java.util.List;

import config.ViewConfig;

/**
 * Stand-in for the DeckView library's layout: scroll is counted in cards. A card at or below the
 * scroll position sits a quarter of the deck's height below the one before it; cards scrolled past
 * fold up into the top edge.
 */
public class LayoutAlgorithm<T> {
    public final ViewConfig config;
    public List<T> entries = new ArrayList<>();

    public LayoutAlgorithm(ViewConfig config) {
        this.config = config;
    }

    public float getScrollForEntry(T entry) {
        return entries.indexOf(entry);
    }

    public int getCardTop(int index, float scroll, int deckHeight) {
        float offset = index - scroll;
        return (int) (offset * getStep(deckHeight) * (offset < 0 ? 0.1f : 1f));
    }

    public int getStep(int deckHeight) {
        return deckHeight / 4;
    }
}
