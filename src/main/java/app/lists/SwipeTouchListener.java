/*
 * Turns horizontal drags on a view into album switching. Drags inside the touch slop pass through
 * to the view. Longer drags translate the view, lock the url field and record the direction and
 * whether 48 dp was reached. On release or cancel the view slides back, and SwipeEndListener
 * restores the url field. If the threshold was passed on release, it also moves to the next album
 * in the drag direction. The callback must be a UrlFieldFocusListener, whose activity supplies the
 * url field, overlay and album controls.
 */
package app.lists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.browser.actions.UrlFieldFocusListener;
import app.browser.client.Album;
import app.media.util.MediaHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class SwipeTouchListener implements View.OnTouchListener {

    public View view;
    /**
     * Raw screen x of the ACTION_DOWN, from which every move measures its distance.
     */
    public float downX;
    /**
     * Last drag distance; each incoming event is shifted by it, and up or cancel reset it to 0.
     */
    public float translation;

    public int touchSlop;
    /**
     * Starts at 1 so the width is read from the view on each event until it reports at least 2.
     */
    public int viewWidth = 1;

    /**
     * Signed touch slop in the drag direction, subtracted from the offset so the view starts
     * moving from zero once the slop is crossed.
     */
    public int slopDirection;
    public boolean swiping;
    /**
     * Set on each move past the slop and cleared only by cancel, so a release uses the last move's
     * value.
     */
    public boolean pastThreshold;
    public boolean leftward;
    public long animDuration;


    public SwipeCallback callback;
    public VelocityTracker velocityTracker;

    /**
     * Runs once the slide-back animation ends, so the url field is unlocked only after the view is
     * back in place.
     */
    public class SwipeEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            UrlFieldFocusListener focusListener = (UrlFieldFocusListener) callback;
            // give the url field its input back
            focusListener.activity.editText.setKeyListener(focusListener.keyListener);
            focusListener.activity.editText.setFocusable(true);
            focusListener.activity.editText.setFocusableInTouchMode(true);
            // The input type is set to the no-suggestions flag alone.
            focusListener.activity.editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            focusListener.activity.editText.clearFocus();
            if (pastThreshold) {
                // leftward picks the direction passed to nextAlbum.
                Album album = focusListener.activity.nextAlbum(leftward);
                // Unlike the tap in AlbumView, the last flag passed here is true.
                focusListener.activity.updateAlbum(album, false, false, true);
                ToastHelper.show(focusListener.activity, album.getAlbumTitle());
            }
        }
    }

    public SwipeTouchListener(View view, SwipeCallback callback) {
        this.view = view;
        this.callback = callback;
        // Slop and animation length come from the platform, so they follow device density and
        // settings.
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        animDuration = this.view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        swiping = false;
        leftward = false;
        pastThreshold = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UrlFieldFocusListener focusListener = (UrlFieldFocusListener) callback;
        boolean omniboxControl = PreferenceManager.getDefaultSharedPreferences(focusListener.activity)
                .getBoolean(focusListener.activity.getString(R.string.key_omnibox_control), true);
        // With the overlay shown, or the preference under key_omnibox_control turned off (it
        // defaults to on), no event is tracked and the view handles it alone.
        if (focusListener.activity.overlay.shown || !omniboxControl)
            return false;

        event.offsetLocation(translation, 0);

        // Before layout the view reports width 0, so the read repeats until a real width arrives.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false lets the view handle the down as well, so plain taps keep
                // working.
                downX = event.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return false;
            }


            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null)
                    return false;

                // A cancelled swipe gives the url field back but never switches album.
                pastThreshold = false;
                // Passing null when no swipe happened clears any listener left from an earlier
                // swipe, so SwipeEndListener does not run.
                view.animate().translationX(0).setDuration(animDuration)
                        .setListener(swiping ? new SwipeEndListener() : null);

                downX = 0;
                translation = 0;
                swiping = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            }


            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null)
                    return false;

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                // A release without a swipe needs no animation; the velocity is computed, but the
                // outcome rests only on pastThreshold.
                if (swiping) {
                    view.animate().translationX(0).setDuration(animDuration)
                            .setListener(new SwipeEndListener());
                }
                downX = 0;
                translation = 0;
                swiping = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null)
                    return false;

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;

                // Every move past the slop recomputes direction and threshold, so the values at
                // release match where the finger ended. Example: a 100 px leftward drag sets
                // leftward, and it sets pastThreshold if 48 dp is 96 px on the device.
                if (Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    leftward = (deltaX < 0);
                    pastThreshold = (Math.abs(deltaX) >=
                            MediaHelper.dpToPixels(view.getContext(), 48));
                    // Example: with slop 8, a 30 px drag to the right moves the view 22 px, and a
                    // 30 px drag to the left moves it -22 px.
                    slopDirection = (deltaX > 0) ? touchSlop : -touchSlop;
                    // Stops parent views from taking the gesture over once a swipe has begun.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtainNoHistory(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                // Once swiping is set it stays until up or cancel, even if the finger returns
                // inside the slop.
                if (!swiping)
                    return false;

                translation = deltaX;
                view.setTranslationX(deltaX - slopDirection);
                // lock the url field while swiping
                focusListener.activity.editText.setKeyListener(null);
                focusListener.activity.editText.setFocusable(false);
                focusListener.activity.editText.setFocusableInTouchMode(false);
                focusListener.activity.editText.clearFocus();
                // Consuming the move keeps the view's own handling out of the swipe.
                return true;
            }

            default:
                return false;

        }
        // Up and cancel also return false after resetting their state.
        return false;
    }


    /**
     * Declares no methods; the listener casts any callback to UrlFieldFocusListener.
     */
    public interface SwipeCallback {
    }
}
