/*
 * OkHttp callback for the login request that hands its outcome to LoginActivity. A readable
 * successful body goes to ResponseRunnable on the UI thread. Transport failures, unsuccessful
 * statuses and body-read errors all become IOExceptions that go to showError or ErrorRunnable.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.ErrorRunnable
import com.ow.kin4u.LoginActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class LoginCallback(activity: LoginActivity) : Callback {
    val activity: LoginActivity

    init {
        this.activity = activity
    }

    /**
     * Transport-level IOExceptions are passed to showError unchanged, from OkHttp's callback
     * thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        // Handle the error
        activity.showError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // Get the response data
                val responseData = response.body?.string().toString()
                activity.runOnUiThread(ResponseRunnable(responseData, activity))
            } catch (e: java.lang.Exception) {
                // Any exception while reading the body is replaced with a generic IOException and
                // passed to ErrorRunnable with the value 0.
                val ioException = IOException("Something Error")
                activity.runOnUiThread(ErrorRunnable(activity, ioException, 0))
            }
        } else {
            // For a non-2xx status the body is never read, so the response is closed here before
            // the error is reported.
            response.close()
            val ioException = IOException("An unexpected error occurred!")
            activity.showError(ioException)
        }
    }
}
