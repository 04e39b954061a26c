/*
 * Routes an OkHttp call outcome to TransactionActivity: the text of a 2xx body goes to onResponse,
 * transport failures and other statuses go to onError, and exceptions while reading or handling
 * the body go to onErrors.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.TransactionActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class TransactionCallback(activity: TransactionActivity) : Callback {
    val activity: TransactionActivity

    init {
        this.activity = activity
    }

    override fun onFailure(call: Call, e: IOException) {
        // Handle the error
        activity.onError(e)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // Get the response data
                val responseData = response.body?.string().toString()
                activity.onResponse(responseData)
            } catch (e: java.lang.Exception) {
                // This catch covers both reading the body and the activity's own onResponse, and
                // the original exception is not passed on.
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
