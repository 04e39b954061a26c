/*
 * Hides the progress dialog when a StartApp ad is either displayed or fails to display, so the
 * loading indicator ends with the display attempt. Hide and click events do nothing.
 */
package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

class StartAppDisplayListener(private val context: Context) : AdDisplayListener {
    override fun adHidden(ad: Ad?) { }

    override fun adDisplayed(ad: Ad?) {
        DialogHelper.showProgress(context, false,"")
    }

    override fun adClicked(ad: Ad?) { }

    override fun adNotDisplayed(ad: Ad?) {
        DialogHelper.showProgress(context, false,"")
    }
}
