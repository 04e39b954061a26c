package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

/**
 * Implementation of loader callback for network adapter.
 */
public class e implements IMediationRewardedLoadListener {
    public final IMediationRewardedAd b;
    public final com.unity3d.mediation.waterfallservice.g a;

    public e(com.unity3d.mediation.waterfallservice.g loader, IMediationRewardedAd ad) {
        this.a = loader;
        this.b = ad;
    }

    @Override
    public void onLoaded() {
        // The flag and ad are set before countDown, so a thread waiting on the latch sees both
        // once released.
        a.b = true;
        a.d = b;
        a.c.countDown();
    }

    @Override
    public void onFailed(@NonNull AdapterLoadError error, @NonNull String message) {
        // Failure is handed to the loader's own method rather than setting its fields here.
        a.a(error, message);
    }
}
