// Stand-in for the StartApp (Start.io) SDK (not served here): a banner view that fills as soon as it has a listener.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }

    /** The ad is received at once and counted as seen. */
    public void setBannerListener(BannerListener listener) {
        listener.onReceiveAd(this);
        listener.onImpression(this);
    }
}
