/*
 * Adds nothing of its own; MutableContextWrapper's setBaseContext is what allows the later move.
 */
package app.lists;

import android.content.Context;
import android.content.MutableContextWrapper;

/**
 * Context of a web tab built without a screen; it can be moved to a screen later.
 */
public class AlbumContext extends MutableContextWrapper {
    public AlbumContext(Context base) {
        super(base);
    }
}
