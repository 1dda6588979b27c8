/*
 * Slides the last child of this FrameLayout up and down over the first. expand and collapse record
 * the new status and animate the content's translationY, togglePanel picks between them, and
 * stopAnimation cancels a running slide and snaps the content to the end position for the current
 * status. The offset is worked out at call time from the panel's height and either coverHeight or
 * the first child's height, so setCoverHeight must be called before collapse for its value to
 * apply.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The tab switcher: its first child is the strip of tabs, its second the page content. EXPANDED,
 * the content covers the strip; COLLAPSED, the content slides down by the strip's height and the
 * tabs show above it.
 */
public class SwitcherPanel extends FrameLayout {
    public enum Status { EXPANDED, COLLAPSED }

    public interface StatusListener {
    }

    /** Set by the browser when the content is shorter than the panel. */
    public boolean contentShorter;
    /**
     * Starts EXPANDED, which matches the content's untouched translation of 0.
     */
    private Status status = Status.EXPANDED;
    private StatusListener statusListener;
    /**
     * Stays 0 until it is set, and while it is 0 offset falls back to the first child's height.
     */
    private float coverHeight;

    public SwitcherPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public Status getStatus() {
        return status;
    }

    public void setCoverHeight(float coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void togglePanel() {
        if (status == Status.EXPANDED) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        status = Status.EXPANDED;
        // The animation starts from wherever the content currently sits, so a toggle in the middle
        // of a slide turns it back from that point.
        content().animate().translationY(0f);
    }

    public void collapse() {
        status = Status.COLLAPSED;
        content().animate().translationY(offset());
    }

    public void stopAnimation() {
        content().animate().cancel();
        // After cancel the view is left partway through the slide; this jumps it to the end
        // position that status calls for.
        content().setTranslationY(status == Status.EXPANDED ? 0f : offset());
    }

    /** Lays the panel out again after its tabs changed. */
    public void update() {
        requestLayout();
    }

    public void onAlbumAdded() {
        update();
    }

    public void onAlbumShown() {
        update();
    }

    /** How far the content slides down: to the cover height when one is set, else by the strip. */
    private float offset() {
        // Example: in a panel 1000 px tall with coverHeight 300, the content slides down 700 and
        // 300 px of it stay visible at the bottom. With coverHeight 0 and a strip 200 px tall, it
        // slides down 200.
        return coverHeight > 0 ? getHeight() - coverHeight : getChildAt(0).getHeight();
    }

    private View content() {
        // This is the last child, so with exactly two children it is the second one.
        return getChildAt(getChildCount() - 1);
    }
}
