/*
 * Creates interstitial ad loaders for a given ad network. Each loader pairs this factory, which
 * holds the activity, with the adapter that the shared MediationAdaptersManager instance returns
 * for that network.
 */
package com.unity3d.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

public class InterstitialAdLoaderFactory implements com.unity3d.mediation.waterfallservice.AdLoaderFactory<IMediationInterstitialAd> {

    @NonNull
    public final Activity a;

    public InterstitialAdLoaderFactory(@NonNull Activity activity) {
        this.a = activity;
    }

    @NonNull
    @Override
    public com.unity3d.mediation.waterfallservice.a<IMediationInterstitialAd> a(@NonNull AdNetwork adNetwork)
            throws IllegalArgumentException {
        // Nothing here catches exceptions, so any exception from this lookup, such as the declared
        // IllegalArgumentException, reaches the caller unchanged.
        IMediationInterstitialAdapter adapter = MediationAdaptersManager.INSTANCE.getInterstitialAdAdapterForAdNetwork(adNetwork);

        return new InterstitialAdLoader(this, adapter);
    }

}
