// Stand-in for Unity Mediation (not served here): the outcome of one rewarded adapter load, awaited on a latch.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import java.util.concurrent.CountDownLatch;

public class g {
    public boolean b;
    public IMediationRewardedAd d;
    public final CountDownLatch c = new CountDownLatch(1);
    public AdapterLoadError error;
    public String message;

    public void a(AdapterLoadError error, String message) {
        this.error = error;
        this.message = message;
        c.countDown();
    }
}
