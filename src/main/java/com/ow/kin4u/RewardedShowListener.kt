package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogHelper
import com.unity3d.mediation.IReward
import com.unity3d.mediation.IRewardedAdShowListener
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.ShowError

class RewardedShowListener(private val context: Context, private val activity: DrawerActivity, private val senderType: String) : IRewardedAdShowListener {
    override fun onRewardedShowed(p0: RewardedAd) {
        DialogHelper.showProgress(context, false,"")
    }

    override fun onRewardedFailedShow(p0: RewardedAd, p1: ShowError?, p2: String) {
        activity.loadRewardedStartApp(senderType, context)
    }

    override fun onRewardedClicked(p0: RewardedAd) { }

    override fun onRewardedClosed(p0: RewardedAd) { }

    override fun onUserRewarded(p0: RewardedAd, p1: IReward) {
        activity.sendToApiServer(senderType)
    }
}
