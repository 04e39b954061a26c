// Stand-in for Unity Mediation (not served here): one ad network adapter as d serves it.
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Map;

public interface r {
    Enums.AdNetworkName b();

    x a();

    Map<String, String> getInitParameters();

    void a(IHeaderBiddingTokenFetchListener listener, long timeoutMilli);
}
