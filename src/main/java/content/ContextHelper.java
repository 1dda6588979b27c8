/*
 * Holds one shared object, so every block synchronized on LOCK excludes all the others.
 */
package content;

/**
 * The lock the tint helper takes before loading drawables from a context.
 */
public class ContextHelper {
    public static final Object LOCK = new Object();
}
