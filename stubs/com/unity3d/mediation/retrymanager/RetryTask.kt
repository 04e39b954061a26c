// Stand-in for Unity Mediation (not served here): runs a scheduled retry of a request.
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.Tracker

class RetryTask(
    private val manager: RetryManager,
    private val request: DoRequest,
    private val tag: String,
    private val callback: Tracker.Callback,
    private val callbackFiringBehavior: Int,
    private val attempt: Int
) : Runnable {
    override fun run() {
        request(RetryRequest(manager, request, tag, callback, callbackFiringBehavior, attempt))
    }
}
