package com.ow.kin4u

import android.app.Activity
import android.content.Context
import com.ow.kin4u.utils.DialogUtils
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.ShowError

/**
 *  Listener for a Unity interstitial shown from [AccountActivity], [DrawerActivity] or [ReferralActivity].
 *  Hides the progress dialog and falls back to a StartApp ad if showing fails.
 */

class InterstitialShowListener(private val context: Context, private val activity: Activity): IInterstitialAdShowListener{
    /**
     * Every callback hides the progress dialog, so it never stays up whether the ad is shown,
     * clicked, closed or fails.
     */
    override fun onInterstitialClicked(ad: InterstitialAd?) = DialogUtils.DialogHelper.showProgress(context, false, "")
    override fun onInterstitialClosed(ad: InterstitialAd?)  = DialogUtils.DialogHelper.showProgress(context, false, "")

    override fun onInterstitialShowed(ad: InterstitialAd?)  = DialogUtils.DialogHelper.showProgress(context, false, "")


    /**
     * Only a failed show falls back to a StartApp ad, which hides the progress dialog again.
     */
    override fun onInterstitialFailedShow(ad: InterstitialAd?, error: ShowError?, message: String?) {
        // hide progress
        DialogUtils.DialogHelper.showProgress(context, false, "")
        // Show startapp interstitial
        when (activity) {
            is AccountActivity -> activity.showInterstitialStartApp()
            is DrawerActivity -> activity.showInterstitialStartApp()
            is ReferralActivity -> activity.showInterstitialStartApp()
        }
    }

}
