// Stand-in for Unity Mediation (not served here): holds the tracker that S2S events are sent through.
package com.unity3d.mediation.s2s;

import com.unity3d.mediation.tracking.Tracker;

public class S2SRetryManager {
    public Tracker tracker;
}
