package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogHelper
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.ShowError

@Suppress("KotlinConstantConditions")
class InterstitialShowListener(private val context: Context, private val activity: DrawerActivity) : IInterstitialAdShowListener {
    override fun onInterstitialShowed(p0: InterstitialAd) {
        DialogHelper.showProgress(context, false,"")
    }

    override fun onInterstitialFailedShow(p0: InterstitialAd, p1: ShowError?, p2: String) {
        DialogHelper.showProgress(context, false,"")
        activity.showInterstitialStartApp()
    }

    override fun onInterstitialClicked(p0: InterstitialAd) {
        DialogHelper.showProgress(context, false,"")
    }

    override fun onInterstitialClosed(p0: InterstitialAd?) {
        DialogHelper.showProgress(context, false,"")
    }
}
