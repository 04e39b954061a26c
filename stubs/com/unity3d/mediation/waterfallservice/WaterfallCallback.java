// Stand-in for Unity Mediation (not served here): told how a waterfall load ended.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public interface WaterfallCallback<A> {
    void onSuccess(A ad, String sessionId, AdNetwork adNetwork, WaterfallResult waterfallResult,
                   Enums.UsageType usageType);

    void onFailure(String sessionId, AdNetwork adNetwork, Enums.UsageType usageType);
}
