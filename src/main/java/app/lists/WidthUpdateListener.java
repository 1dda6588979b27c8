/*
 * Applies each animated width value to the owner's view, giving one layout update per animation
 * frame.
 */
package app.lists;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeDismissTouchListener owner;
    public final ViewGroup.LayoutParams params;

    public WidthUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; other types throw
        // ClassCastException.
        params.width = (Integer) valueAnimator.getAnimatedValue();
        // Setting the params again makes the view request a new layout with the new width.
        owner.view.setLayoutParams(params);
    }
}
