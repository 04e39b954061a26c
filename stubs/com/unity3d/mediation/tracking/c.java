// Stand-in for Unity Mediation's report tracking (not served here): no analytics service, the reports go nowhere.
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.Map;

/**
 * All four methods have empty bodies, so the show errors, rewards and adapter initialization
 * results passed in are dropped.
 */
public class c {
    public void q(String appId, com.unity3d.mediation.tracking.v2.proto.f adUnitFormat, String adUnitId,
                  String instanceId, String lineItemId, AdNetwork adNetwork, Enums.UsageType usageType,
                  ShowError showError) {
    }

    public void d(String appId, String adUnitId, String instanceId, AdNetwork adNetwork, String rewardType,
                  String rewardAmount) {
    }

    public void k(String sessionId, String placementId, AdNetwork adNetwork, Map<String, String> parameters,
                  long duration) {
    }

    public void f(String sessionId, String placementId, AdNetwork adNetwork, Map<String, String> parameters,
                  long duration, String message, AdapterInitializationError error) {
    }
}
