// Stand-in for Unity Mediation (not served here): loads one ad network's ads in a waterfall.
package com.unity3d.mediation.waterfallservice;

public interface a<T> {
}
