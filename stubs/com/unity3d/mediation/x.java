// Stand-in for Unity Mediation (not served here): an adapter's initialization state as d keeps it.
package com.unity3d.mediation;

public enum x {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
