// Stand-in for Unity Mediation (not served here): S2S event actions.
package com.unity3d.mediation.s2s.v1.proto;

public enum a {
    S2S_ACTION_REDEEM_CALLBACKS
}
