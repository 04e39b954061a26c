/*
 * Handles the show phase of a Unity rewarded ad. It hides the progress dialog once the ad appears
 * and falls back to the StartApp rewarded ad when showing fails. It sends the request named by
 * senderType only when the reward is granted. Click and close events do nothing, so closing the ad
 * early sends no request.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Context

import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.unity3d.mediation.IReward
import com.unity3d.mediation.IRewardedAdShowListener
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.ShowError

// Serves DrawerActivity and SpinWheelActivity; the activity's own members are called by its type.
class RewardedShowListener(private val context: Context, private val activity: Activity, private val senderType: String) : IRewardedAdShowListener {
    override fun onRewardedShowed(ad: RewardedAd?) {
        DialogHelper.showProgress(context, false,"")
    }

    /**
     * An activity of any other type matches neither branch, so no fallback is tried.
     */
    override fun onRewardedFailedShow(ad: RewardedAd?, error: ShowError?, message: String?) {
        when (activity) {
            is DrawerActivity -> activity.loadRewardedStartApp(senderType, context)
            is SpinWheelActivity -> activity.loadRewardedStartApp(senderType,context)
        }
    }

    override fun onRewardedClicked(ad: RewardedAd?) { }

    override fun onRewardedClosed(ad: RewardedAd?) { }

    /**
     * For either activity type, the request goes through that activity's own sendToApiServer with
     * the stored senderType.
     */
    override fun onUserRewarded(ad: RewardedAd?, reward: IReward?) {
        when (activity) {
            is DrawerActivity -> activity.sendToApiServer(senderType)
            is SpinWheelActivity -> activity.sendToApiServer(senderType)
        }
    }
}
