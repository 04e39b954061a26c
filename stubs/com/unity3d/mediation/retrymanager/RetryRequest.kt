// Stand-in for Unity Mediation (not served here): one attempt of a request; a failure schedules the next.
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.Tracker
import java.io.IOException

class RetryRequest(
    private val manager: RetryManager,
    private val request: DoRequest,
    private val tag: String,
    private val callback: Tracker.Callback,
    private val callbackFiringBehavior: Int,
    private val attempt: Int
) : Tracker.Callback {
    override fun onError(e: IOException) {
        manager.scheduleRetry(request, tag, callback, callbackFiringBehavior, attempt + 1, e.message ?: "")
    }
}
