package app.engine;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Stand-ins for the Google Mobile Ads internals ExecutorServiceProvider uses: a provider, the
 * thread-pool factory, and the executors it hands out, which pass their work to a pool.
 */
interface InstanceProvider {
    Object provide();
}

interface ListenableExecutor extends ExecutorService {
}

final class ThreadPools {
    static final Factory factory = new Factory();

    static final class Factory {
        /** A pool of the given size; the priority is the ads code's own scale and is not used here. */
        ExecutorService newExecutor(int threads, ThreadFactory threadFactory, int priority) {
            return Executors.newFixedThreadPool(threads, threadFactory);
        }
    }
}

class ListenableExecutorWrapper extends AbstractExecutorService implements ListenableExecutor {
    final ExecutorService delegate;

    ListenableExecutorWrapper(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}

/**
 * Although it is built on a ScheduledExecutorService, this stub exposes only ExecutorService
 * methods, so nothing can be scheduled through it.
 */
final class ScheduledListenableExecutor extends ListenableExecutorWrapper {
    ScheduledListenableExecutor(ScheduledExecutorService delegate) {
        super(delegate);
    }
}
