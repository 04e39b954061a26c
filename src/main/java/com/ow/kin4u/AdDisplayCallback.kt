/*
 * Listens for StartApp ad display events and calls DialogUtils.showProgress with false when an ad
 * is shown or fails to show, so the loading indicator is cleared either way.
 */
package com.ow.kin4u

import android.content.Context

import com.ow.kin4u.utils.DialogUtils
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

class AdDisplayCallback(private val context: Context): AdDisplayListener {
    override fun adHidden(ad: Ad?) {}

    override fun adClicked(ad: Ad?) {}

    override fun adNotDisplayed(ad: Ad?) {
        DialogUtils.showProgress(context,false,"")
    }

    override fun adDisplayed(ad: Ad?) {
        DialogUtils.showProgress(context,false,"")
    }
}
