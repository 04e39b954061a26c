package com.unity3d.mediation.s2s

import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent
import com.unity3d.mediation.tracking.Tracker

/**
 * Performs an upload attempt.
 * @property retryManager Provides the tracker used for the upload.
 * @property event The event to upload.
 * @property tag Tag identifying this upload request.
 */
class S2SEventUploader(
    val retryManager: S2SRetryManager,
    val event: S2SEvent,
    val tag: String
) : (Tracker.Callback) -> Unit {

    /**
     * Serializes the event afresh on each invocation and hands bytes, tag and listener straight to
     * the retry manager's tracker.
     */
    override fun invoke(listener: Tracker.Callback) {
        retryManager.tracker.send(event.toByteArray(), tag, listener)
    }
}
