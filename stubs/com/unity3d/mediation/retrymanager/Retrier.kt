// Stand-in for Unity Mediation (not served here): retries a request until it stops failing.
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.Tracker

/** A request: it reports failure to the callback it is given. */
typealias DoRequest = (Tracker.Callback) -> Unit

interface Retrier {
    fun request(request: DoRequest, tag: String, callback: Tracker.Callback, callbackFiringBehavior: Int)
}
