/*
 * Runs the launch screen: it shows a version label and, when the device is online, starts
 * Firebase, the StartApp and Unity ad SDKs, the in-app update helper and a topic subscription. It
 * also sends a signed POST with an empty body whose reply goes to MainCallback. parseResponse
 * hands reply text to LayoutActionRunnable. onTimerTick moves a signed-in user to DrawerActivity
 * and anyone else to LoginActivity, then closes this screen. mInAppUpdate is set only on the
 * online path, so every lifecycle method checks isInitialized before using it.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityMainBinding
import com.ow.kin4u.model.config.AppConfig
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.InAppUpdate
import com.ow.kin4u.utils.MainCallback
import com.ow.kin4u.utils.RequestSigner
import com.ow.kin4u.utils.UnityInitListener
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.mediation.InitializationConfiguration
import com.unity3d.mediation.UnityMediation
import java.util.Timer
import java.util.TimerTask

class MainActivity : Activity() {

    /**
     * Created on first call to getConfig, which is the only way callers reach it.
     */
    private val configLazy by lazy { AppConfig(this) }

    private lateinit var binding: ActivityMainBinding
    /**
     * JvmField exposes timer, timerTask and firebaseAuth as plain fields, with no getters.
     */
    @JvmField
    var timerTask: TimerTask? = null
    @JvmField
    var firebaseAuth: FirebaseAuth? = null
    private var dataPreferences: SharedPreferences? = null
    @JvmField
    val timer: Timer = Timer();
    /**
     * One Intent for each destination that onTimerTick can choose.
     */
    private val pendingIntent = Intent()
    private val fallbackIntent = Intent()

    private lateinit var mInAppUpdate: InAppUpdate

    fun getConfig(): AppConfig {
        return configLazy
    }

    override fun onCreate(_savedInstanceState: Bundle?) {
        super.onCreate(_savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding!!.textVersion.setTypeface(
            Typeface.createFromAsset(this@MainActivity.assets, "fonts/calculator.ttf"),
            Typeface.NORMAL
        )
        binding!!.textVersion.setText("Version 1.1.5")
        if (DialogUtils.isOnline(this)) {
            FirebaseApp.initializeApp(this)
            firebaseAuth = FirebaseAuth.getInstance()
            dataPreferences = getSharedPreferences("data_1", 0)
            // Records isOpen = true in the "Open" preferences each time the screen starts online.
            getSharedPreferences("Open", 0)?.edit()?.putBoolean("isOpen", true)?.apply()

            mInAppUpdate = InAppUpdate(this)
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
            StartAppSDK.setTestAdsEnabled(false)
            StartAppAd.disableSplash()
            UnityMediation.initialize(
                InitializationConfiguration.builder()
                    .setGameId("YOUR_UNITY_GAME_ID")
                    .setInitializationListener(UnityInitListener())
                    .build()
            )
            // The header builder receives the current time in whole seconds, as a string.
            val time = (System.currentTimeMillis() / 1000).toString()
            val headHeader = RequestSigner.buildHeaders(this, "panel", time)
            val mAuthorization = RequestSigner.buildAuthorization(headHeader)
            // Uses its own OkHttpClient instead of the shared ApiClient.client.
            val client = okhttp3.OkHttpClient()
            val request = okhttp3.Request.Builder()
                .url(System.getProperty("kin4u.apiUrl", "https://api.backend.example"))
                .addHeader("Authorization", mAuthorization.getString("Authorization"))
                .addHeader("A", headHeader.getString("A"))
                .addHeader("B", headHeader.getString("B"))
                .addHeader("C", headHeader.getString("C"))
                .addHeader("D", headHeader.getString("D"))
                .addHeader("E", headHeader.getString("E"))
                .method("POST", with(ApiClient.RequestFactory) { "".toJsonRequestBody() })
                .build()

            val call = client.newCall(request)
            // The response is handled asynchronously by MainCallback.
            FirebasePerfOkHttpClient.enqueue(call, MainCallback(this))
            val firebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.subscribeToTopic("Information")

            timerTask = MainTimerTask(this)
        } else {
            DialogUtils.showPointsDialog(this, resources.getString(R.string.app_title))
        }
    }

    /**
     * Handles the panel reply (status, config sections, maintenance) on the UI thread.
     */
    fun parseResponse(response: String) {
        // run() is called directly rather than posted, so it runs on whatever thread calls
        // parseResponse.
        LayoutActionRunnable(response, this, 3).run()
    }

    /**
     * Ten seconds after the panel reply: a signed-in user goes home, anyone else to sign-in.
     */
    fun onTimerTick() {
        // firebaseAuth stays null when the device was offline, and then this goes to
        // LoginActivity.
        if (firebaseAuth?.currentUser != null) {
            pendingIntent.setClass(this, DrawerActivity::class.java)
            startActivity(pendingIntent)
        } else {
            fallbackIntent.setClass(this, LoginActivity::class.java)
            startActivity(fallbackIntent)
        }
        // Closes this screen so the back button does not return to it.
        finish()
    }

    fun showError(error: Exception) {
        runOnUiThread(ExceptionRunnable(this, error, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Not set up when the device was offline in onCreate
        if (::mInAppUpdate.isInitialized) {
            mInAppUpdate.unregisterListener()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::mInAppUpdate.isInitialized) {
            mInAppUpdate.checkForNewUpdate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checking isInitialized first avoids reading requestCode from an unset lateinit field.
        if (::mInAppUpdate.isInitialized && requestCode == mInAppUpdate.requestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("ERROR", "Update flow failed! Result code: " + resultCode)
            }
        }
    }


}
