/*
 * In this stub the Engine* helper classes are empty. AdClient's flag store starts empty, so every
 * flag reads its default until something puts a value in values. Building the engine only copies
 * its inputs into an Engine record.
 */
package app.engine;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-ins for the Google Mobile Ads internals JavascriptEngineInitializer uses: the engine's
 * settings and helpers, the flag it reads, the futures it chains, and the executor it returns. The
 * "engine" built here is a plain record of what it was made from; no JavaScript runs.
 */
class EngineConfig {
}

class EngineEnvironment {
}

class EngineDelegate {
}

class EngineMonitor {
}

class EngineTracker {
}

class EngineListener {
}

class EngineReporter {
}

final class Flag<T> {
    final String name;
    final T defaultValue;

    Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}

final class Flags {
    static final Flag<String> JS_ENGINE_FLAG = new Flag<>("js_engine_url", "");
}

final class AdClient {
    static final AdClient instance = new AdClient();
    final FlagStore flagStore = new FlagStore();

    static final class FlagStore {
        final java.util.Map<String, Object> values = new java.util.HashMap<>();

        @SuppressWarnings("unchecked")
        <T> T get(Flag<T> flag) {
            return values.containsKey(flag.name) ? (T) values.get(flag.name) : flag.defaultValue;
        }
    }
}

final class AdExecutors {
    static final Executor BACKGROUND = Executors.newCachedThreadPool();
}

final class FutureUtil {
    static <T> CompletableFuture<T> immediate(T value) {
        return CompletableFuture.completedFuture(value);
    }

    static <T, U> CompletableFuture<U> transform(CompletableFuture<T> future, Function<? super T, ? extends U> function, Executor executor) {
        return future.thenApplyAsync(function, executor);
    }

    static <T, U> CompletableFuture<U> transformAsync(CompletableFuture<T> future,
            Function<? super T, CompletableFuture<U>> function, Executor executor) {
        return future.thenComposeAsync(function, executor);
    }
}

/** The engine as it was built: the settings and flag value it was made with. */
final class Engine {
    final Context context;
    final EngineConfig config;
    final EngineEnvironment environment;
    final zza internalAds;
    final String flagValue;

    Engine(Context context, EngineConfig config, EngineEnvironment environment, zza internalAds, String flagValue) {
        this.context = context;
        this.config = config;
        this.environment = environment;
        this.internalAds = internalAds;
        this.flagValue = flagValue;
    }
}

final class EngineFactory implements Function<Object, Engine> {
    final Context context;
    final EngineConfig config;
    final EngineEnvironment environment;
    final zza internalAds;
    final String flagValue;

    EngineFactory(Context context, EngineConfig config, EngineEnvironment environment, zza internalAds, String flagValue) {
        this.context = context;
        this.config = config;
        this.environment = environment;
        this.internalAds = internalAds;
        this.flagValue = flagValue;
    }

    @Override
    public Engine apply(Object ignored) {
        return new Engine(context, config, environment, internalAds, flagValue);
    }
}

/** Hands the built engine to its executor, which is then ready. */
final class EngineInitFunction implements Function<Engine, CompletableFuture<NativeJavascriptExecutor>> {
    final NativeJavascriptExecutor executor;

    EngineInitFunction(NativeJavascriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public CompletableFuture<NativeJavascriptExecutor> apply(Engine engine) {
        executor.engine = engine;
        return CompletableFuture.completedFuture(executor);
    }
}

final class NativeJavascriptExecutor {
    final Context context;
    final Executor executor;
    final EngineConfig engineConfig;
    final EngineEnvironment environment;
    final zza internalAds;
    CompletableFuture<NativeJavascriptExecutor> engineFuture;
    volatile Engine engine;

    NativeJavascriptExecutor(JavascriptEngineInitializer initializer) {
        this.context = initializer.context;
        this.executor = initializer.executor;
        this.engineConfig = initializer.engineConfig;
        this.environment = initializer.environment;
        this.internalAds = initializer.internalAds;
    }
}
