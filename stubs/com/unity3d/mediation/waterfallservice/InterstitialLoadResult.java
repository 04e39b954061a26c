// Stand-in for Unity Mediation (not served here): the outcome of one interstitial adapter load.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;

public class InterstitialLoadResult extends AdLoadResult<IMediationInterstitialAd> {
}
