package deck;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.appeaser.DV_TabLayout.views.DeckView;

import config.ViewConfig;

/**
 * Stand-in for the DeckView library's touch handling: a vertical drag scrolls the deck, a sideways
 * swipe past a third of its width dismisses the card under it, and a tap chooses that card.
 */
public class TouchHandler {
    public final DeckView<?> deckView;
    public final StackScroller scroller;
    public final int touchSlop;
    public float downX, downY, lastY;
    public View card;
    public boolean scrolling, swiping;

    public TouchHandler(Context context, DeckView<?> deckView, ViewConfig config, StackScroller scroller) {
        this.deckView = deckView;
        this.scroller = scroller;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                card = deckView.findCardAt(downX, downY);
                scrolling = swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && !swiping) {
                    swiping = card != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
                    scrolling = !swiping && Math.abs(event.getY() - downY) > touchSlop;
                }
                if (scrolling) {
                    float step = deckView.layoutAlgorithm.getStep(deckView.getHeight());
                    scroller.setScroll(scroller.getBoundedScroll(scroller.scroll - (event.getY() - lastY) / step));
                } else if (swiping) {
                    card.setTranslationX(dx);
                    card.setAlpha(1 - Math.min(1, Math.abs(dx) / deckView.getWidth()));
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping && Math.abs(dx) > deckView.getWidth() / 3f) {
                    deckView.dismissCard(card);
                } else if (swiping) {
                    card.setTranslationX(0);
                    card.setAlpha(1);
                } else if (!scrolling && card != null) {
                    deckView.chooseCard(card);
                }
                return true;
            default:
                return false;
        }
    }
}
