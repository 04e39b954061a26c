package com.ow.kin4u

import android.content.Context
import com.ow.kin4u.utils.DialogUtils
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.ShowError

class InterstitialShowListener(private val context: Context, private val activity: AccountActivity): IInterstitialAdShowListener{
    override fun onInterstitialClicked(ad: InterstitialAd?) = DialogUtils.DialogHelper.showProgress(context, false, "")
    override fun onInterstitialClosed(ad: InterstitialAd?)  = DialogUtils.DialogHelper.showProgress(context, false, "")

    override fun onInterstitialShowed(ad: InterstitialAd?)  = DialogUtils.DialogHelper.showProgress(context, false, "")


    override fun onInterstitialFailedShow(ad: InterstitialAd?, error: ShowError?, message: String?) {
        DialogUtils.DialogHelper.showProgress(context, false, "")
        activity.showInterstitialStartApp()
    }

}
