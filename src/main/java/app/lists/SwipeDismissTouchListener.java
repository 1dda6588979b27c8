/*
 * Tracks one vertical drag from ACTION_DOWN through MOVE to UP or CANCEL, moving and fading the
 * view with the finger once it passes the touch slop. On release it either animates the view away
 * and then calls collapse, or animates it back. CANCEL always springs back. token and callback are
 * only held here for the collapse listeners to read.
 */
package app.lists;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Swipe a tab thumbnail up or down to close it: past a third of its height it flies out, then its
 * width shrinks to nothing and CollapseAnimListener removes the tab. A shorter swipe springs back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    public final View view;
    public final Object token;
    public final DismissCallback callback;
    /**
     * touchSlop is the system's scaled distance a finger may move before a drag counts;
     * animationTime is the platform's short animation time in milliseconds.
     */
    private final int touchSlop;
    private final long animationTime;
    private float downY;
    /**
     * Set once movement passes touchSlop and cleared on every release or cancel; until it is set,
     * events go on to other handlers.
     */
    private boolean swiping;

    public SwipeDismissTouchListener(View view, Object token, DismissCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; a Y relative to
                // the view would shift with its own translation.
                downY = event.getRawY();
                swiping = false;
                // Returning false lets a plain tap still reach the view's other handlers.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = event.getRawY() - downY;
                if (Math.abs(deltaY) > touchSlop) {
                    swiping = true;
                    // Stops the parent, such as a scrolling list, from taking over the gesture
                    // once a drag has begun.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationY(deltaY);
                    // Alpha falls linearly with distance: 50 px on a 150 px view gives 1 - 50/150,
                    // about 0.67, and it reaches 0 at a full height.
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaY) / view.getHeight()));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (!swiping) {
                    return false;
                }
                float deltaY = event.getRawY() - downY;
                // Example: with a 150 px view the threshold is 50 px, so a 60 px drag down flies
                // out to +150 px while a 40 px drag returns to 0.
                if (Math.abs(deltaY) > view.getHeight() / 3f) {
                    view.animate().translationY(Math.signum(deltaY) * view.getHeight()).alpha(0f)
                            .setDuration(animationTime).withEndAction(this::collapse);
                } else {
                    view.animate().translationY(0f).alpha(1f).setDuration(animationTime);
                }
                swiping = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationY(0f).alpha(1f).setDuration(animationTime);
                swiping = false;
                return false;
            default:
                return false;
        }
    }

    private void collapse() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth();
        // Runs the width from its current size down to 1 rather than 0; the layout params, with
        // the width they held before the animation, go to the listeners.
        ValueAnimator animator = ValueAnimator.ofInt(width, 1).setDuration(animationTime);
        animator.addUpdateListener(new WidthUpdateListener(this, params));
        animator.addListener(new CollapseAnimListener(this, params, params.width));
        animator.start();
    }

    /** Identifies the dismissed item to CollapseAnimListener. */
    public interface DismissCallback {
    }
}
