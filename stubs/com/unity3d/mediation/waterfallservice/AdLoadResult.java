// Stand-in for Unity Mediation (not served here): the outcome of one adapter load, awaited on a latch.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.errors.AdapterLoadError;

import java.util.concurrent.CountDownLatch;

public class AdLoadResult<A> {
    public boolean loaded;
    public A ad;
    public final CountDownLatch latch = new CountDownLatch(1);
    public AdapterLoadError error;
    public String message;

    public void onLoadFailed(AdapterLoadError error, String message) {
        this.error = error;
        this.message = message;
        latch.countDown();
    }
}
