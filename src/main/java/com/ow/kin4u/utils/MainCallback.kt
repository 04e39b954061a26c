/*
 * Delivers an OkHttp reply to MainActivity: a successful reply's body is read on the callback
 * thread and passed to parseResponse on the UI thread, while an error status, a failed read or a
 * failed call goes to showError.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.MainActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MainCallback(private val activity: MainActivity) : Callback {

    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // A missing body becomes the string "null" through toString.
                val bodyString = response.body?.string().toString()
                activity.runOnUiThread {
                    activity.parseResponse(bodyString)
                }
            } catch (e: Exception) {
                val ioException = IOException("Something Error")
                activity.runOnUiThread { activity.showError(ioException) }
            }


        } else {
            response.close()
            val ioException = IOException("An unexpected error occurred!")
            activity.showError(ioException)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        activity.showError(e)
    }
}
