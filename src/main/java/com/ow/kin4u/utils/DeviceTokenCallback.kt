/*
 * Logs the outcome of an OkHttp call without reporting it to any caller. Failures and non-2xx
 * statuses are logged as errors, and a 2xx body is read and logged as text.
 */
package com.ow.kin4u.utils

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DeviceTokenCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("error", e.message.toString())
    }

    override fun onResponse(call: Call, response: Response) {

        Log.e("sendDeviceToken", response.toString())
        if (response.isSuccessful) {
            try {
                // string() reads the whole body and closes it, so the explicit close is needed
                // only on the non-2xx branch.
                val mResponse = response.body?.string().toString()
                Log.e("mResponse", mResponse)

            } catch (e: Exception) {
                Log.e("error", e.message.toString())
            }
        } else {
            response.close()
            Log.e("error", "e.message.toString()")
        }
    }


}
