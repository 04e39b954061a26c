// Stand-in for Unity Mediation (not served here): the outcome of one rewarded adapter load, awaited on a latch.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import java.util.concurrent.CountDownLatch;

public class RewardedLoadResult {
    public boolean loaded;
    public IMediationRewardedAd ad;
    public final CountDownLatch latch = new CountDownLatch(1);
    public AdapterLoadError error;
    public String message;

    public void onLoadFailed(AdapterLoadError error, String message) {
        this.error = error;
        this.message = message;
        latch.countDown();
    }
}
