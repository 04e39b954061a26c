package com.ow.kin4u

import android.os.Looper
import backend.Backend
import com.google.firebase.auth.FirebaseAuth
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/**
 * Test support: the backend stand-in on 127.0.0.1 for the whole run, and a user signed up through
 * the app's own sign-in screen with the settings saved as the app saves them.
 */
object TestApp {
    val backend: Backend = Backend.start().also { System.setProperty("kin4u.apiUrl", it.url()) }

    /** Runs the main looper while the backend answers the app's calls, until [done] holds. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs [block] with the app's calls sent to a port where nothing listens, as when the connection drops. */
    fun <T> unreachable(block: () -> T): T {
        System.setProperty("kin4u.apiUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            return block()
        } finally {
            System.setProperty("kin4u.apiUrl", backend.url())
        }
    }

    /**
     * A test-only step through the app's own request path: request [type] with [fields] for the signed-in user,
     * signed and sent by ApiClient; a granted reply's record is saved as the app saves it. Returns the reply.
     */
    fun send(type: String, vararg fields: Pair<String, Any>, index: Int = 4): JSONObject {
        val app = RuntimeEnvironment.getApplication()
        val json = JSONObject(mapOf("email" to FirebaseAuth.getInstance().currentUser!!.email, "requests" to type,
            "timestamp" to System.currentTimeMillis() / 1000, "version" to 15) + fields)
        val reply = ApiClient.client.newCall(ApiClient.buildSignedRequest(json, index, app)).execute().use { JSONObject(it.body!!.string()) }
        if (reply.getBoolean("status")) UserStore(app).saveData(reply.getJSONObject("data"))
        return reply
    }

    /** Signs [email] up with e-mail and password on the sign-in screen; returns the saved record. */
    fun signUp(email: String, password: String = "secret1"): JSONObject {
        FirebaseAuth.getInstance().signOut()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ApiClient.sendPanelRequest(login)
        login.binding.loginEmailEditText.setText(email)
        login.binding.loginPasswordEditText.setText(password)
        login.binding.loginBtn.performClick()
        val prefs = login.getSharedPreferences("Config", 0)
        waitFor { prefs.contains("data") && prefs.contains("maxWatch") }
        return UserStore(login).getData()
    }
}
