package com.ow.kin4u

import android.view.View
import android.widget.RelativeLayout

import com.startapp.sdk.ads.banner.BannerListener

// Adds the received StartApp banner to the layout and falls back to Unity when it fails
class BannerAdListener(private val layout: RelativeLayout, private val activity: SpinWheelActivity): BannerListener {

    override fun onReceiveAd(banner: View?) {
        layout.addView(banner)
    }

    override fun onFailedToReceiveAd(banner: View?) {
        activity.showBannerUnity()
    }

    override fun onImpression(adView: View?) {}
    override fun onClick(adView: View?) {}
}
