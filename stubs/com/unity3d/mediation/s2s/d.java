// Stand-in for Unity Mediation (not served here): the S2S client with its server URL, session and retry manager.
package com.unity3d.mediation.s2s;

public class d extends S2SRetryManager implements a {
    public String d;
    public Session a;
    public com.unity3d.mediation.retrymanager.a c;

    public static class Session {
        public Object b;
    }
}
