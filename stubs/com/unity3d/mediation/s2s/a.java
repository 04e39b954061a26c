// Stand-in for Unity Mediation (not served here): the server-to-server (S2S) client.
package com.unity3d.mediation.s2s;

public interface a {
}
