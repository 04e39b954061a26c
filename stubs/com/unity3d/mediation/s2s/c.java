// Stand-in for Unity Mediation (not served here): the callback of an S2S upload; nobody waits on its failure.
package com.unity3d.mediation.s2s;

import com.unity3d.mediation.tracking.Tracker;

import java.io.IOException;

public class c implements Tracker.Callback {
    @Override
    public void onError(IOException e) {
    }
}
