/*
 * Routes an OkHttp call outcome to KineticActivity: the text of a 2xx body goes to onResponse,
 * transport failures and other statuses go to onError, and exceptions while reading or handling
 * the body go to onErrors.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.KineticActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class KineticCallback(activity: KineticActivity) : Callback {
    val activity: KineticActivity

    init {
        this.activity = activity
    }

    override fun onFailure(call: Call, e: IOException) {
        // Handle the error
        activity.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // Get the response data
                val responseData = response.body?.string().toString()
                activity.onResponse(responseData)
            } catch (e: java.lang.Exception) {
                val ioException = IOException("Something Error")
                activity.onErrors(ioException)
            }
        } else {
            // Codes outside 200 to 299, such as 404, close the response and report only a generic
            // message, without the status code.
            response.close()
            val ioException = IOException("An unexpected error occurred!")
            activity.onError(ioException)
        }
    }
}
