// Stand-in for Unity Mediation (not served here): the waterfall an ad was loaded by.
package com.unity3d.mediation.tracking;

public class e {
    private final String instanceId;
    private final String waterfallId;

    public e(String instanceId, String waterfallId) {
        this.instanceId = instanceId;
        this.waterfallId = waterfallId;
    }

    public String b() {
        return instanceId;
    }

    public String getWaterfallId() {
        return waterfallId;
    }
}
