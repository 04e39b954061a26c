package com.ow.kin4u.utils

import android.content.Intent
import com.ow.kin4u.DrawerActivity
import com.ow.kin4u.LoginActivity
import com.ow.kin4u.model.users.UserStore
import org.json.JSONObject
import java.io.IOException

/**
 * The register/login reply on the UI thread: a refused one shows the server's command dialog or
 * message; an accepted one stores the user's data and opens the home screen.
 */
class ResponseRunnable(private val response: String, private val activity: LoginActivity) : Runnable {

    override fun run() {
        activity.showProgress(false, "")
        try {
            val jsonObject = JSONObject(response)
            if (!jsonObject.getBoolean("status")) {
                val message = jsonObject.getString("message")
                when (jsonObject.getJSONObject("data").optString("command")) {
                    "banned", "logout", "update", "new_device" ->
                        DialogUtils.showAddPointsDialog(activity, message, activity.firebaseAuth!!)
                    else -> activity.showError(IOException(message))
                }
                return
            }
            UserStore(activity).saveData(jsonObject.getJSONObject("data"))
        } catch (e: Exception) {
            activity.showError(e)
            return
        }
        activity.startActivity(Intent(activity, DrawerActivity::class.java))
        activity.finish()
    }
}
