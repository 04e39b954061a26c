/*
 * Routes an OkHttp call outcome to StakeActivity: the text of a 2xx body goes to onResponse,
 * failures and other statuses go to onError, and exceptions while reading or handling the body go
 * to onErrors.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.StakeActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class StakeCallback(val activity: StakeActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Handle the error
        activity.onError(e!!)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // Get the response data
                val responseData = response.body?.string().toString()
                // A null body is passed on as the text "null", because toString() is applied to
                // the null result.
                activity.onResponse(responseData)
            } catch (e: java.lang.Exception) {
                val ioException = IOException("Something Error")
                activity.onErrors(ioException)
            }
        } else {
            response.close()
            val ioException = IOException("An unexpected error occurred!")
            activity.onError(ioException)
        }
    }
}
