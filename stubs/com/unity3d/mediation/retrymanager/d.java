// Stand-in for Unity Mediation (not served here): hands S2S uploads on to RetryManager.
package com.unity3d.mediation.retrymanager;

public class d implements a {
    public final RetryManager retryManager = new RetryManager();

    public void b(com.unity3d.mediation.s2s.b request, String tag, com.unity3d.mediation.s2s.c callback,
                  int callbackFiringBehavior) {
        retryManager.request(request, tag, callback, callbackFiringBehavior);
    }
}
