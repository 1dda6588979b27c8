/*
 * Declares a listener that accepts values and exposes the resolver it belongs to.
 */
package app.context;

public interface ContextListener<T> {
    void accept(Object value);

    ContextResolver getContext();

}
