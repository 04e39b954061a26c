// Stand-in for Unity Mediation (not served here): an adapter's rewarded ad.
package com.unity3d.mediation.mediationadapter.rewarded;

public interface IMediationRewardedAd {
}
