// Stand-in for the StartApp (Start.io) SDK (not served here): an ad that fills at once, is shown, rewarded and closed; no real ads.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private VideoListener videoListener;
    // The mode of the ad loaded and not yet shown; null when there is none.
    private AdMode loaded;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /** An interstitial with no listener: shown and closed at once, with nothing to report. */
    public static void showAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        loaded = mode;
        listener.onReceiveAd(this);
    }

    /** Shows the ad loaded: displayed, its video watched to the end (rewarded) and hidden. */
    public void showAd(AdDisplayListener listener) {
        if (loaded == null) {
            listener.adNotDisplayed(this);
            return;
        }
        AdMode mode = loaded;
        loaded = null;
        listener.adDisplayed(this);
        if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
            videoListener.onVideoCompleted();
        }
        listener.adHidden(this);
    }
}
