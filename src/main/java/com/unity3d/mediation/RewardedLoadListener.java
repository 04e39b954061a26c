package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

/**
 * Implementation of loader callback for network adapter.
 */
public class RewardedLoadListener implements IMediationRewardedLoadListener {
    public final IMediationRewardedAd ad;
    public final com.unity3d.mediation.waterfallservice.RewardedLoadResult loadResult;

    public RewardedLoadListener(com.unity3d.mediation.waterfallservice.RewardedLoadResult loadResult, IMediationRewardedAd ad) {
        this.loadResult = loadResult;
        this.ad = ad;
    }

    @Override
    public void onLoaded() {
        // The flag and ad are set before countDown, so a thread waiting on the latch sees both
        // once released.
        loadResult.loaded = true;
        loadResult.ad = ad;
        loadResult.latch.countDown();
    }

    @Override
    public void onFailed(@NonNull AdapterLoadError error, @NonNull String message) {
        // Failure is handed to the load result's own method rather than setting its fields here.
        loadResult.onLoadFailed(error, message);
    }
}
