// Stand-in for Unity Mediation (not served here): what a load's tracking events share.
package com.unity3d.mediation.tracking;

public interface TrackingContext {
    String getLoadSessionId();
}
