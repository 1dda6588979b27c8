package deck;

import android.content.Context;
import android.view.View;

import com.appeaser.DV_TabLayout.views.DeckView;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.ArrayDeque;

/**
 * Stand-in for the DeckView library's view pool: card views are kept when the deck is rebuilt and
 * handed out again before new ones are inflated.
 */
public class ViewPool<T> {
    public final Context context;
    public final DeckView<T> deckView;
    public final ArrayDeque<View> pool = new ArrayDeque<>();

    public ViewPool(Context context, DeckView<T> deckView) {
        this.context = context;
        this.deckView = deckView;
    }

    public View obtain() {
        return pool.isEmpty() ? deckView.inflater.inflate(R.layout.deck_card, deckView, false) : pool.pop();
    }

    public void recycle(View card) {
        card.setTranslationX(0);
        card.setAlpha(1);
        pool.push(card);
    }
}
