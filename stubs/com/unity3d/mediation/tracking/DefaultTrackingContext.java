// Stand-in for Unity Mediation (not served here): a load's tracking context with the ad unit configuration.
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

public class DefaultTrackingContext implements TrackingContext {
    public final String loadSessionId;
    public final Sdk.ConfigurationResponse configuration;

    public DefaultTrackingContext(String loadSessionId, Sdk.ConfigurationResponse configuration) {
        this.loadSessionId = loadSessionId;
        this.configuration = configuration;
    }

    @Override
    public String getLoadSessionId() {
        return loadSessionId;
    }
}
