// Stand-in for Unity Mediation's event tracking (not served here): no analytics service, the events go nowhere.
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Every method has an empty body, so neither the line-item waterfall events nor the impression
 * events keyed by sdk, ad unit, impression and waterfall id are kept.
 */
public class f {
    public void i(String lineItemId, AdNetwork adNetwork, e waterfallInfo, String appId, String adUnitId,
                  String instanceId, Enums.UsageType usageType, String placementId) {
    }

    public void n(String lineItemId, AdNetwork adNetwork, e waterfallInfo, String appId, String adUnitId,
                  String instanceId, Enums.UsageType usageType, String placementId) {
    }

    public void j(String lineItemId, AdNetwork adNetwork, e waterfallInfo, String appId, String adUnitId,
                  String instanceId, Enums.UsageType usageType, String placementId) {
    }

    public void k(String lineItemId, AdNetwork adNetwork, e waterfallInfo, String appId, String adUnitId,
                  String instanceId, Enums.UsageType usageType, String placementId) {
    }

    public void g(String lineItemId, AdNetwork adNetwork, e waterfallInfo, String appId, String adUnitId,
                  String instanceId, Enums.UsageType usageType, String placementId) {
    }

    public void h(String sdkId, String adUnitId, String impressionId, String waterfallId) {
    }

    public void l(String sdkId, String adUnitId, String impressionId, String waterfallId) {
    }

    public void c(String sdkId, String adUnitId, String impressionId, String waterfallId) {
    }
}
