/*
 * Relays the outcome of an OkHttp call to AccountActivity. Transport failures and non-2xx replies
 * go to onError, and a 2xx body goes to onResponse as text. An exception while reading or handling
 * that body goes to onErrors.
 */
package com.ow.kin4u.utils

import android.util.Log
import com.ow.kin4u.AccountActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AccountCallback(private val activity: AccountActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.onError(e)
    }
    override fun onResponse(call: Call, response: Response) {
        Log.e("senderRequestLogin", response.toString())
        if (response.isSuccessful) {
            try {
                // A missing body reaches the activity as the text "null" through toString(), not
                // as an error.
                val mResponse = response.body?.string().toString()
                activity.onResponse(mResponse)
            } catch (e: Exception) {
                activity.onErrors(IOException("Something Error"))
            }
        } else {
            response.close()
            activity.onError(IOException("An unexpected error occurred!"))
        }
    }
}
