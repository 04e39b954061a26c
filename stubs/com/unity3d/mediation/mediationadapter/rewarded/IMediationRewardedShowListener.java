// Stand-in for Unity Mediation (not served here): an adapter's rewarded show callbacks.
package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.errors.ShowError;

public interface IMediationRewardedShowListener {
    void onShown();

    void onClosed();

    void onFailed(ShowError showError, String message);

    void onClicked();

    void onImpression();

    void onUserRewarded(IMediationReward reward);
}
