package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogUtils
import com.unity3d.mediation.IReward
import com.unity3d.mediation.IRewardedAdShowListener
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.ShowError

class RewardedShowListener(private val context: Context,private val activity: SpinWheelActivity, private val senderType: String): IRewardedAdShowListener {

    override fun onRewardedShowed(ad: RewardedAd?) {
        DialogUtils.showProgressDialog(context,false,"")
    }

    override fun onRewardedFailedShow(
        ad: RewardedAd?,
        error: ShowError?,
        errorMessage: String?
    ) {
        activity.loadRewardedStartApp(senderType,context)
    }

    override fun onRewardedClosed(ad: RewardedAd?) {}

    override fun onRewardedClicked(ad: RewardedAd?) {}

    override fun onUserRewarded(ad: RewardedAd?, reward: IReward?) {
        activity.sendToApiServer(senderType)
    }
}
