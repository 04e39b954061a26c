// Stand-in for Unity Mediation (not served here): the S2S client's retry manager.
package com.unity3d.mediation.retrymanager;

public interface a {
}
