// Stand-in for Unity Mediation (not served here): ad unit formats of the tracking messages (AdUnitConfigurationFetcher maps them by this order).
package com.unity3d.mediation.tracking.v2.proto;

public enum f {
    AD_UNIT_FORMAT_UNSPECIFIED,
    AD_UNIT_FORMAT_REWARDED,
    AD_UNIT_FORMAT_INTERSTITIAL,
    AD_UNIT_FORMAT_BANNER
}
