// Stand-in for Unity Mediation (not served here): platforms as S2S events name them.
package com.unity3d.mediation.s2s.v1.proto;

public enum c {
    PLATFORM_ANDROID
}
