/*
 * A plain frame painted black whose onTouchEvent always reports a touch as handled, so touches its
 * children leave unhandled are never passed on to its parent.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen frame around a page's full-screen video; touches stay inside it.
 */
public class FullscreenContainer extends FrameLayout {
    public FullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
