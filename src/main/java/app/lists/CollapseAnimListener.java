/*
 * Finishes a swipe-dismiss collapse by telling the AlbumView's controller the album was selected,
 * then resetting the view's alpha, vertical offset and width so it shows at full size again.
 */
package app.lists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class CollapseAnimListener extends AnimatorListenerAdapter {

    public final SwipeDismissTouchListener owner;
    public final int targetWidth;
    public final ViewGroup.LayoutParams params;

    public CollapseAnimListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params,
                                int targetWidth) {
        this.owner = owner;
        this.params = params;
        this.targetWidth = targetWidth;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The owner's callback must be an AlbumTouchCallback, or this cast throws
        // ClassCastException.
        AlbumView albumView = ((AlbumView.AlbumTouchCallback) owner.callback).albumView;
        albumView.listener.onAlbumSelected(albumView.album);
        owner.view.setAlpha(1f);
        owner.view.setTranslationY(0f);
        params.width = targetWidth;
        owner.view.setLayoutParams(params);
    }
}
