package com.ow.kin4u

import android.view.View
import android.widget.RelativeLayout

import com.startapp.sdk.ads.banner.BannerListener

// Adds the received StartApp banner (the fallback after Unity) to the layout
class BannerAdListener(private val layout: RelativeLayout, private val activity: SpinWheelActivity): BannerListener {

    override fun onReceiveAd(banner: View?) {
        layout.addView(banner)
    }

    override fun onFailedToReceiveAd(banner: View?) {
        // Unity has failed already: neither network has a banner
    }

    override fun onImpression(adView: View?) {}
    override fun onClick(adView: View?) {}
}
