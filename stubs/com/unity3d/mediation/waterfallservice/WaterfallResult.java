// Stand-in for Unity Mediation (not served here): the line of a waterfall that filled.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public class WaterfallResult {
    public String instanceName;
    public String sourceName;
    public long priceMicros;
    public AdNetwork adUnitKey;
    public String lineItemId;
    public String auctionId;
    public AdState stateValue;
    public Enums.AdNetworkName networkKind;
}
