// Stand-in for Unity Mediation's metrics (not served here): no analytics service, the metrics go nowhere.
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.Map;

/**
 * Each method has an empty body, so the installation id is not kept and no initialization,
 * token-fetch or ad-load metric (durations included) is recorded.
 */
public class MetricsTracker {
    public void setInstallationId(String installationId) {
    }

    public void trackInitializationStart(String sdkId, String sessionId) {
    }

    public void trackAdapterInitializationStarted(String sessionId, String placementId, AdNetwork adNetwork,
                                                  Map<String, String> parameters, Enums.UsageType usageType) {
    }

    public void trackAdapterInitializationFailed(String sessionId, String placementId, AdNetwork adNetwork,
                                                 Map<String, String> parameters, long duration, String message,
                                                 AdapterInitializationError error) {
    }

    public void trackTokenFetched(String sessionId, String placementId, AdNetwork adNetwork, long duration) {
    }

    public void trackTokenFetchFailed(String sessionId, String placementId, AdNetwork adNetwork,
                                      HeaderBiddingTokenError error, String message, long duration) {
    }

    public void trackAdLoaded(String sdkId, String loadId, String adUnitId, String loadSessionId, AdNetwork adNetwork,
                              String sessionId, String instanceName, long startTime) {
    }
}
