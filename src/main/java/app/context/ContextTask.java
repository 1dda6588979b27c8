/*
 * Declares a scoped task type that dispatches to listeners and wraps them. TaskKey.INSTANCE is its
 * single shared resolver token, and origin is an interface constant initialised to 0.
 */
package app.context;

public interface ContextTask extends ContextResolver.Scoped {
    int origin = initOrigin();

    static int initOrigin() {
        return 0;
    }

    void dispatch(ContextListener<?> listener);

    <T> ContextListener<T> wrap(ContextListener<? super T> listener);

    public static final class TaskKey implements ContextResolver.Token<ContextTask> {
        public static final TaskKey INSTANCE = new TaskKey();

    }
}
