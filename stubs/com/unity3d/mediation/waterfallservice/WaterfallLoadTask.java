// Stand-in for Unity Mediation (not served here): a waterfall load; with no ad networks bundled it has no line to fill.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Stores the load's settings, but run never uses the factory, listener, sdk id, ad unit id or
 * timeout; it reports failure straight away without loading anything.
 */
public class WaterfallLoadTask implements Runnable {
    public final WaterfallServiceImpl service;
    public final WaterfallCallback<?> callback;
    public final AdLoaderFactory<?> adFactory;
    public final WaterfallLoadListener loadListener;
    public final String instanceId;
    public final String sdkId;
    public final String adUnitId;
    public final long timeoutMs;

    public WaterfallLoadTask(WaterfallServiceImpl service, WaterfallCallback<?> callback, AdLoaderFactory<?> adFactory,
                             WaterfallLoadListener loadListener, String instanceId, String sdkId, String adUnitId,
                             long timeoutMs) {
        this.service = service;
        this.callback = callback;
        this.adFactory = adFactory;
        this.loadListener = loadListener;
        this.instanceId = instanceId;
        this.sdkId = sdkId;
        this.adUnitId = adUnitId;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        callback.onFailure(instanceId, AdNetwork.UNKNOWN, Enums.UsageType.WATERFALL);
    }
}
