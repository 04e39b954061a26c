/*
 * Bridges an interstitial adapter's load callbacks to the shared InterstitialLoadResult, which a
 * loader waits on through its latch.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.waterfallservice.InterstitialLoadResult;

public class InterstitialLoadListener implements IMediationInterstitialLoadListener
{
    public final InterstitialLoadResult loadResult;
    public final IMediationInterstitialAd ad;

    @Override
    public void onLoaded()
    {
        // The result fields are set before the countdown, so a thread released by the latch finds
        // the loaded flag and the ad already in place.
        this.loadResult.loaded = true;
        this.loadResult.ad = this.ad;
        this.loadResult.latch.countDown();
    }

    @Override
    public void onFailed(@NonNull AdapterLoadError error, @NonNull String message)
    {
        // Failure handling, including how the waiting side is released, is left to the result
        // object.
        loadResult.onLoadFailed(error, message);
    }

    public InterstitialLoadListener(
            final InterstitialLoadResult loadResult,
            final IMediationInterstitialAd ad)
    {
        this.loadResult = loadResult;
        this.ad = ad;
    }
}
