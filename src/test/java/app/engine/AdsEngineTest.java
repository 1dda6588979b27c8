/*
 * Builds three objects and checks each keeps what it was given: the JavaScript engine via its
 * initializer, the executor pool from ExecutorServiceProvider, and a search request from a chain
 * of builder calls. Passing Runnable::run as the initializer's executor makes its work run on the
 * calling thread. That lets call() and the engine future complete without the test waiting on
 * another thread.
 */
package app.engine;

import android.os.Bundle;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.search.zzc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsEngineTest {
    @Test
    public void engineInitializerExecutorProviderAndSearchRequestBuildTheirObjects() throws Exception {
        EngineConfig config = new EngineConfig();
        zza ads = new zza();
        JavascriptEngineInitializer initializer = new JavascriptEngineInitializer(RuntimeEnvironment.getApplication(),
                Runnable::run, config, new EngineEnvironment(), ads, new EngineDelegate(), new EngineMonitor(),
                new EngineTracker(), new EngineListener(), new EngineReporter());
        // call() returns the executor, and engineFuture must resolve to that same instance,
        // holding an engine that kept the given config and ads objects.
        NativeJavascriptExecutor executor = (NativeJavascriptExecutor) initializer.call();
        assertSame(executor, executor.engineFuture.get(5, TimeUnit.SECONDS));
        assertSame(config, executor.engine.config);
        assertSame(ads, executor.engine.internalAds);
        // With no override set, the engine takes the flag's default value.
        assertEquals(Flags.JS_ENGINE_FLAG.defaultValue, executor.engine.flagValue);

        ListenableExecutor pool = (ListenableExecutor) new ExecutorServiceProvider().provide();
        CountDownLatch ran = new CountDownLatch(1);
        pool.execute(ran::countDown);
        // The latch proves the pool really ran the submitted work. The 5 s bound fails the test
        // instead of hanging it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Shut down so the pool's threads do not outlive the test.
        pool.shutdown();

        NetworkExtras extras = new NetworkExtras() {
        };
        Bundle mediation = new Bundle();
        mediation.putString("key", "value");
        // Each chained call adds one kind of extra. The assertions find the network extras keyed
        // by their class, the mediation and custom-event bundles keyed by class name, and the
        // query string.
        zzc request = new zzc().zza(extras).zzb(MediationAdapter.class, mediation).zzc(CustomEvent.class, new Bundle()).zzd("query");
        assertSame(extras, request.a.networkExtras.get(extras.getClass()));
        assertEquals("value", request.a.mediationExtras.getBundle(MediationAdapter.class.getName()).getString("key"));
        assertTrue(request.a.customEventExtras.containsKey(CustomEvent.class.getName()));
        assertEquals("query", request.b);
    }
}
