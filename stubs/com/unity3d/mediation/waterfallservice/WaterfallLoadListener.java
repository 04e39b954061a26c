// Stand-in for Unity Mediation (not served here): a waterfall load's listener.
package com.unity3d.mediation.waterfallservice;

public interface WaterfallLoadListener {
}
