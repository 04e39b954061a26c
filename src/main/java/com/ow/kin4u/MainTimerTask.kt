package com.ow.kin4u

import java.util.TimerTask

class MainTimerTask(
    val activity: MainActivity
) : TimerTask() {

    companion object {
        const val defaultValue  : Int  = 0
    }

    /**
     * TimerTask runs off the UI thread, so onTimerTick is posted to the UI thread where it can
     * touch views.
     */
    override fun run() {
        // hand the periodic work over to the UI thread
        activity.runOnUiThread {
            activity.onTimerTick()
        }
    }
}
