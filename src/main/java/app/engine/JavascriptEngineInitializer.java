/*
 * Builds a NativeJavascriptExecutor and starts loading its script engine asynchronously. call
 * returns that executor before loading finishes. The engine is first created by EngineFactory on
 * AdExecutors.BACKGROUND, then handed to EngineInitFunction on the executor's own executor. The
 * combined future is stored on the executor and logged on failure.
 */
package app.engine;

import android.content.Context;

import app.util.FutureLogger;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class   JavascriptEngineInitializer implements Callable {
    /**
     * Held only so that call can pass this whole initializer to the NativeJavascriptExecutor
     * constructor.
     */
    public final Context                    context;
    public final Executor                   executor;
    public final EngineConfig               engineConfig;
    public final EngineEnvironment          environment;
    public final zza                        internalAds;
    public final EngineDelegate             engineDelegate;
    public final EngineMonitor              engineMonitor;
    public final EngineTracker              engineTracker;
    public final EngineListener             engineListener;
    public final EngineReporter             engineReporter;

    public JavascriptEngineInitializer(
            Context context,
            Executor executor,
            EngineConfig p2Config,
            EngineEnvironment environment,
            zza internalAds,
            EngineDelegate engineDelegate,
            EngineMonitor engineMonitor,
            EngineTracker engineTracker,
            EngineListener engineListener,
            EngineReporter engineReporter) {
        this.context = context;
        this.executor = executor;
        this.engineConfig = p2Config;
        this.environment = environment;
        this.internalAds = internalAds;
        this.engineDelegate = engineDelegate;
        this.engineMonitor = engineMonitor;
        this.engineTracker = engineTracker;
        this.engineListener = engineListener;
        this.engineReporter = engineReporter;
    }

    @Override
    public final Object call() {
        NativeJavascriptExecutor jsExecutor = new NativeJavascriptExecutor(this);
        // Start loading the engine in the background; failures are logged under the given tag.
        synchronized (jsExecutor) {
            Context context = jsExecutor.context;
            EngineEnvironment environment = jsExecutor.environment;
            Flag<String> flag = Flags.JS_ENGINE_FLAG;
            // The engine flag is read once per call, so a later change in the flag store affects
            // only engines started afterwards.
            String flagValue = AdClient.instance.flagStore.get(flag);
            EngineConfig config = jsExecutor.engineConfig;
            zza internalAds = jsExecutor.internalAds;
            // The already-completed null seed makes EngineFactory run on AdExecutors.BACKGROUND
            // rather than on the calling thread. engineFuture is assigned while holding the
            // executor's lock, so code that also synchronizes on it sees the assignment.
            FutureLogger.logFailures(jsExecutor.engineFuture = FutureUtil.transformAsync(
                            FutureUtil.transform(FutureUtil.immediate(null),
                                    new EngineFactory(context, config, environment, internalAds, flagValue),
                                    AdExecutors.BACKGROUND),
                            new EngineInitFunction(jsExecutor), jsExecutor.executor),
                    "NativeJavascriptExecutor.initializeEngine");
        }
        // The engine outcome is available only through engineFuture on the returned object.
        return jsExecutor;
    }
}
