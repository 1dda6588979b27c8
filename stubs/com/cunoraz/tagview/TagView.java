// Stand-in for the TagView library (com.cunoraz.tagview, not served here): shows tags as coloured
// labels, wrapped into rows, and reports taps, long presses and taps on a tag's delete mark.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private OnTagLongClickListener longClickListener;
    private OnTagDeleteListener deleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    /** Shows these tags in place of the ones shown before. */
    public void addTags(List<Tag> list) {
        tags.clear();
        tags.addAll(list);
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each view keeps the position it was built with, so remove rebuilds them all to
            // renumber them.
            addView(tagView(tags.get(i), i));
        }
    }

    public void remove(int position) {
        List<Tag> rest = new ArrayList<>(tags);
        rest.remove(position);
        addTags(rest);
    }

    public List<Tag> getTags() {
        // Returns the live list, not a copy. Changing it does not redraw the tags; addTags or
        // remove does.
        return tags;
    }

    private View tagView(Tag tag, int position) {
        TextView view = new TextView(getContext());
        view.setText(tag.isDeletable ? tag.text + "  \u00d7" : tag.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        view.setTextColor(tag.tagTextColor);
        int pad = dp(6);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(dp(12));
        view.setBackground(background);
        view.setOnClickListener(v -> {
            // The delete check reads the mark that the touch listener leaves. A click with no
            // touch before it, such as performClick, always reaches clickListener.
            if (tag.isDeletable && deleteListener != null && v.getTag() != null) {
                deleteListener.onTagDeleted(this, tag, position);
            } else if (clickListener != null) {
                clickListener.onTagClick(tag, position);
            }
        });
        view.setOnTouchListener((v, event) -> {
            // A tap on the last fifth of a deletable tag is a tap on its delete mark.
            v.setTag(tag.isDeletable && event.getX() > v.getWidth() * 0.8f ? Boolean.TRUE : null);
            return false;
        });
        view.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onTagLongClick(tag, position);
            }
            return longClickListener != null;
        });
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = dp(4);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int gap = dp(4);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }
}
