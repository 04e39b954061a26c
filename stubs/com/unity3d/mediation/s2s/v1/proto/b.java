// Stand-in for Unity Mediation (not served here): ad networks as S2S events name them.
package com.unity3d.mediation.s2s.v1.proto;

public enum b {
    ADCOLONY,
    ADMOB,
    APPLOVIN,
    FACEBOOK,
    IRONSOURCE,
    MOPUB,
    UNITY,
    VUNGLE,
    UNKNOWN
}
