// Stand-in for Unity Mediation (not served here): an adapter's reward.
package com.unity3d.mediation.mediationadapter.rewarded;

public interface IMediationReward {
    String getType();

    String getAmount();
}
