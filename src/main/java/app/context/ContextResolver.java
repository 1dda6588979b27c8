/*
 * Declares a resolver that maps typed tokens to scoped objects, each implementing the resolver
 * itself.
 */
package app.context;

public interface ContextResolver {
    <E extends Scoped> E resolve(Token<E> token);

    public static interface Scoped extends ContextResolver {
    }

    public static interface Token<E extends Scoped> {
    }
}
