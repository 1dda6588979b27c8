/*
 * In this stub, every data change recycles and rebuilds all cards. Each card is measured at the
 * deck's width and three fifths of its height, whatever the specs say. viewPool, layoutAlgorithm,
 * stackScroller, touchHandler and delayTrigger are never created here, so the owner must set them
 * before the deck is attached.
 */
package com.appeaser.DV_TabLayout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import anim.DelayTrigger;
import config.ViewConfig;
import deck.LayoutAlgorithm;
import deck.StackScroller;
import deck.TouchHandler;
import deck.ViewPool;

/**
 * Stand-in for the DeckView library's deck: one card per item of callback.getData(), stacked from
 * the top and scrolled by a drag. A tap hands the card's item to onItemClick; a sideways swipe
 * removes it through onViewDismissed and rebuilds the deck after config.triggerDelay.
 */
public class DeckView<T> extends FrameLayout implements StackScroller.Callback {
    public interface Callback<T> {
        default ArrayList<T> getData() {
            return new ArrayList<>();
        }

        default void loadViewData(View card, T item) {
        }

        default void onViewDismissed(T item) {
        }

        default void onItemClick(T item) {
        }

        default void onNoViewsToDeck() {
        }
    }

    public Callback<T> callback;
    public ViewPool<T> viewPool;
    public LayoutInflater inflater;
    public LayoutAlgorithm<T> layoutAlgorithm;
    public StackScroller stackScroller;
    public TouchHandler touchHandler;
    public DelayTrigger delayTrigger;
    public ViewConfig config;

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = ViewConfig.instance = new ViewConfig(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        for (int i = 0; i < getChildCount(); i++) viewPool.recycle(getChildAt(i));
        removeAllViews();
        List<T> data = new ArrayList<>(callback.getData());
        layoutAlgorithm.entries = data;
        if (data.isEmpty()) callback.onNoViewsToDeck();
        for (T item : data) {
            View card = viewPool.obtain();
            card.setTag(item);
            callback.loadViewData(card, item);
            addView(card);
        }
        stackScroller.setScroll(stackScroller.getBoundedScroll(stackScroller.scroll));
    }

    public int getCurrentChildIndex() {
        return Math.round(stackScroller.scroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height * 3 / 5, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int cardTop = layoutAlgorithm.getCardTop(i, stackScroller.scroll, getHeight());
            card.layout(0, cardTop, card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
        }
    }

    @Override
    public void onScrollChanged(float scroll) {
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event);
    }

    /** The top-most card under the point, or null. */
    public View findCardAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View card = getChildAt(i);
            if (y >= card.getTop() && y < card.getBottom() && x >= card.getLeft() && x < card.getRight()) return card;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void chooseCard(View card) {
        callback.onItemClick((T) card.getTag());
    }

    @SuppressWarnings("unchecked")
    public void dismissCard(View card) {
        card.setVisibility(INVISIBLE);
        callback.onViewDismissed((T) card.getTag());
        delayTrigger.trigger();
    }
}
