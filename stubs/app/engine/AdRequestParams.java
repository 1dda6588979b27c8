package app.engine;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' internal request parameters: the extras a search ad request
 * carries, keyed by the class they are meant for.
 */
public final class AdRequestParams {
    public final Map<Class<? extends NetworkExtras>, NetworkExtras> networkExtras = new HashMap<>();
    public final Bundle mediationExtras = new Bundle();
    public final Bundle customEventExtras = new Bundle();

    public void addNetworkExtras(NetworkExtras extras) {
        networkExtras.put(extras.getClass(), extras);
    }

    public void addCustomEventExtras(Class<? extends CustomEvent> eventClass, Bundle extras) {
        customEventExtras.putBundle(eventClass.getName(), extras);
    }
}
