/*
 * Handles the show events of a Unity interstitial for KineticActivity. Every event hides the
 * progress dialog. A failed show also passes control to the activity's StartApp ad as a fallback.
 */
package com.ow.kin4u

import android.content.Context
import com.ow.kin4u.utils.DialogUtils
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.ShowError

class AdShowListener(context: Context, activity: KineticActivity) : IInterstitialAdShowListener {
    val context = context
    val activity = activity
    override fun onInterstitialShowed(ad: InterstitialAd?) {
        DialogUtils.DialogHelper.showProgress(context,false,"")
    }

    override fun onInterstitialFailedShow(ad: InterstitialAd?, error: ShowError?, message: String?) {
        DialogUtils.DialogHelper.showProgress(context,false,"")
        // A Unity show error still ends in an ad attempt; showInterstitialStartApp hides the
        // progress dialog again itself.
        activity.showInterstitialStartApp()
    }

    override fun onInterstitialClosed(ad: InterstitialAd?) {
        DialogUtils.DialogHelper.showProgress(context,false,"")
    }

    override fun onInterstitialClicked(ad: InterstitialAd?) {
        DialogUtils.DialogHelper.showProgress(context,false,"")
    }
}
