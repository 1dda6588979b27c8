/*
 * Holds a one-element array with a single resource attribute identifier.
 */
package ui.tint;

public final class TintAttrs {
    public static final int[] themeAttrs = {2130969289};
}
