// Stand-in for Unity Mediation (not served here): runs waterfall loads.
package com.unity3d.mediation.waterfallservice;

public interface WaterfallService {
}
