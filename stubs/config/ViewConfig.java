package config;

import android.content.Context;
import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Stand-in for the DeckView library's settings: how dim a card rests, how cards animate, their
 * corner radius, and how long a change waits before the deck is rebuilt.
 */
public class ViewConfig {
    public static ViewConfig instance;

    public float dimAlpha = 0.6f;
    public TimeInterpolator interpolator = new DecelerateInterpolator();
    public float cornerRadius;
    public int triggerDelay = 250;

    public ViewConfig(Context context) {
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }
}
