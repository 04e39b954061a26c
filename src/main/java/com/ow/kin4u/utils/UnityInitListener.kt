/*
 * Logs the outcome of Unity Mediation initialization at error level under the tag LOG_TAG, for
 * both success and failure, and takes no other action.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.unity3d.mediation.IInitializationListener
import com.unity3d.mediation.errors.SdkInitializationError

class UnityInitListener : IInitializationListener {

    override fun onInitializationComplete() {
        Log.e("LOG_TAG", "Unity Mediation is successfully initialized.")
    }

    override fun onInitializationFailed(error: SdkInitializationError?, message: String?) {
        // Only the message is logged; a null message prints as the text null, and the error object
        // is not used.
        Log.e("LOG_TAG", "Unity Mediation Failed to Initialize : $message")
    }

}
