/*
 * Supplies a listenable executor backed by a new pool from ThreadPools.factory, choosing how to
 * adapt the pool to ListenableExecutor from the pool's runtime type.
 */
package app.engine;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorServiceProvider implements InstanceProvider {

    @Override
    public final Object provide() {
        // Each call to provide builds a fresh pool; nothing is cached here.
        ExecutorService service = ThreadPools.factory.newExecutor(1, Executors.defaultThreadFactory(), 2);
        // Wrap the pool unless it already is a listenable executor.
        ListenableExecutor executor = service instanceof ListenableExecutor ? (ListenableExecutor) service : service instanceof ScheduledExecutorService ? new ScheduledListenableExecutor((ScheduledExecutorService) service) : new ListenableExecutorWrapper(service);
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }
}
