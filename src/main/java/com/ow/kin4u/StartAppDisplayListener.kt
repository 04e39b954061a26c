package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

class StartAppDisplayListener(private val context: Context) : AdDisplayListener {
    override fun adHidden(p0: Ad?) { }

    override fun adDisplayed(p0: Ad?) {
        DialogHelper.showProgress(context, false,"")
    }

    override fun adClicked(p0: Ad?) { }

    override fun adNotDisplayed(p0: Ad?) {
        DialogHelper.showProgress(context, false,"")
    }
}
