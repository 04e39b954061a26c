// Stand-in for Unity Mediation's event tracking (not served here): no analytics service, the events go nowhere.
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Each method ignores its arguments and returns at once, so no initialization or waterfall event
 * is recorded or sent.
 */
public class EventTracker {
    public void trackSdkInitialization(String sdkId, String installationId) {
    }

    public void trackWaterfallStarted(TrackingContext trackingContext, String sdkId, String adUnitId,
                                      String placementId, String installationId) {
    }

    public void trackWaterfallLoaded(String sessionId, AdNetwork adNetwork, TrackingContext trackingContext,
                                     String sdkId, String adUnitId, String placementId, Enums.UsageType usageType,
                                     String installationId) {
    }

    public void trackWaterfallFailed(String sessionId, AdNetwork adNetwork, TrackingContext trackingContext,
                                     String sdkId, String adUnitId, String placementId, Enums.UsageType usageType,
                                     String installationId) {
    }
}
