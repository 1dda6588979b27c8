package deck;

import com.appeaser.DV_TabLayout.views.DeckView;

/**
 * Stand-in for the DeckView library's trigger action: rebuilds the deck from its data.
 */
public class TriggerAction implements Runnable {
    public final DeckView<?> deckView;

    public TriggerAction(DeckView<?> deckView) {
        this.deckView = deckView;
    }

    @Override
    public void run() {
        deckView.notifyDataSetChanged();
    }
}
