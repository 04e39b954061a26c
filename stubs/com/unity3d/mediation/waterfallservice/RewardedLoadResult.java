// Stand-in for Unity Mediation (not served here): the outcome of one rewarded adapter load.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

public class RewardedLoadResult extends AdLoadResult<IMediationRewardedAd> {
}
