package anim;

import android.animation.Animator;

/**
 * Stand-in for the DeckView library's animation helpers.
 */
public class AnimUtils {
    public static void cancel(Animator animator) {
        if (animator != null) animator.cancel();
    }
}
