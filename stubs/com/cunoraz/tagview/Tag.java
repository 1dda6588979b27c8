// Stand-in for the TagView library (com.cunoraz.tagview, not served here): one tag.
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {
    public final String text;
    public float tagTextSize = 14;
    public int tagTextColor = Color.WHITE;
    public int layoutColor = Color.GRAY;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
