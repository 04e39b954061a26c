/*
 * Reports the outcome of one ad network adapter's initialization. On success or failure it logs
 * the network name with the adapter and SDK versions, then passes the elapsed time, the session id
 * and the parameters to the tracker c. The start time, network name and both versions are captured
 * once in the constructor, and each callback reuses them.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

import java.util.Map;

/**
 * Logs the result of an ad network adapter's initialization and tracks how long it took,
 * measured from the creation of this listener.
 */
public class AdapterInitializationReporter implements IMediationInitializationListener {

    public final String d;
    public final Map<String, String> b_3;
    public final com.unity3d.mediation.tracking.c c;

    public final Enums.AdNetworkName g;
    public final String e;
    public final String f;
    public final long a;

    public AdapterInitializationReporter(@NonNull String sessionId, @NonNull Map<String, String> parameters,
              @NonNull AdapterEntry adapter, @NonNull com.unity3d.mediation.tracking.c tracker) {
        // elapsedRealtime is monotonic and not affected by wall-clock changes, so the durations
        // computed in the callbacks stay correct if the device time is changed.
        a = SystemClock.elapsedRealtime();
        g = adapter.getAdNetworkName();
        e = AdapterHelpers.adapterVersion(adapter.getAdNetworkName());
        f = AdapterHelpers.sdkVersion(adapter.getAdNetworkName());
        this.b_3 = parameters;
        this.c = tracker;
        this.d = sessionId;
    }

    @Override
    public void onInitialized() {
        // Example: created at 10000 ms of elapsed realtime and called back at 10350, the duration
        // sent is 350 ms.
        long duration = SystemClock.elapsedRealtime() - a;
        Logger.info(g + " adapter initialized. Adapter Version: " + e + "." +
                " SDK Version: " + f + ".");
        c.k(d, "00000000-0000-0000-0000-000000000000",
                AdapterHelpers.toAdNetwork(g), b_3, duration);
    }

    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        long duration = SystemClock.elapsedRealtime() - a;
        Logger.warning(g + " adapter failed to initialize. Adapter Version: " +
                e + ". SDK Version: " + f + ".");
        c.f(d, "00000000-0000-0000-0000-000000000000",
                AdapterHelpers.toAdNetwork(g), b_3, duration, message, error);
    }
}
