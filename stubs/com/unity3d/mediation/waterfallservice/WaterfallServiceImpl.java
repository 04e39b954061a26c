// Stand-in for Unity Mediation (not served here): runs waterfall loads on its executor.
package com.unity3d.mediation.waterfallservice;

import java.util.concurrent.ExecutorService;

public class WaterfallServiceImpl implements WaterfallService {
    public final ExecutorService executor;

    public WaterfallServiceImpl(ExecutorService executor) {
        this.executor = executor;
    }
}
