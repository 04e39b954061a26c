/*
 * Retries a request with exponential backoff: request starts at attempt 0, and scheduleRetry
 * either gives up once attempt exceeds maxAttempts or schedules a RetryTask after a capped delay
 * on a fresh single-thread scheduler. Messages go to Logger.warning with the class name as a
 * prefix.
 */
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.tracking.Tracker
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class RetryManager : Retrier {
    var maxAttempts = 5
    val maxDelayMillis = DEFAULT_MAX_DELAY_MILLIS
    val loggingEnabled = true
    fun log(message: String?) {
        if (loggingEnabled) {
            Logger.warning("${TAG}: $message")
        }
    }

    override fun request(
        request: DoRequest, tag: String, callback: Tracker.Callback,
        callbackFiringBehavior: Int
    ) {
        request(RetryRequest(this, request, tag, callback, callbackFiringBehavior, 0))
    }
    fun scheduleRetry(
        request: DoRequest,
        tag: String,
        callback: Tracker.Callback,
        callbackFiringBehavior: Int,
        attempt: Int,
        message: String
    ) {
        // With the default maxAttempts of 5 this gives up at attempt 6, and both the log and the
        // error count maxAttempts + 1 attempts.
        if (attempt > maxAttempts) {
            log("Request failed - attempt[${maxAttempts + 1}] tag[${tag}] error[$message]")
            // Only behavior value 2 reports the final failure to the callback; any other value
            // ends after the log.
            if (callbackFiringBehavior == 2) {
                callback.onError(IOException("Request failed after ${maxAttempts + 1} attempts: $tag"))
            }
            return
        }

        // Delay is 2^attempt seconds, capped at maxDelayMillis
        val millis = TimeUnit.SECONDS.toMillis(2.0.pow(attempt.toDouble())
            .toLong()).coerceAtMost(maxDelayMillis)
        // With the 30 s cap, attempts 0 to 4 wait 1, 2, 4, 8 and 16 s, and attempt 5 waits 30 s
        // instead of 32.
        log("Request failed - attempt[$attempt] tag[${tag}] error[$message] retryingIn[$millis millis]")
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler.schedule(
            RetryTask(this, request, tag, callback,
                callbackFiringBehavior, attempt),
            millis,
            TimeUnit.MILLISECONDS
        )
        // The scheduled retry still runs; the thread ends after it.
        scheduler.shutdown()
    }

    companion object {
        val TAG = RetryManager::class.simpleName
        val DEFAULT_MAX_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
