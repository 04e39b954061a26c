/*
 * Runs the main drawer screen of the rewards app. It loads the cached user and balance, shows the
 * points and credits, and wires up the check-in, ad-watching and navigation buttons. Rewarded ads
 * are tried through Unity mediation first and fall back to StartApp if loading or showing fails. A
 * granted reward calls sendToApiServer, which builds a JSON body, signs it through ApiClient and
 * enqueues it with DrawerCallback. The public onResponse and onError switch to the UI thread,
 * refresh cached data and labels, and show server dialogs. The "isOpen" flag in the "Open"
 * preferences is set before any child screen opens, and returning to this screen then triggers a
 * fresh login request.
 */
package com.ow.kin4u

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.GravityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityDrawerBinding
import com.ow.kin4u.model.config.CheckInConfig
import com.ow.kin4u.model.config.MaxWatchConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.ow.kin4u.utils.DrawerCallback
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.IRewardedAdLoadListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.LoadError

import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class DrawerActivity: AppCompatActivity() {

    /**
     * onResponse saves the reply's "data" object through this store, then builds new User and
     * Balance objects from it.
     */
    private val mUsers: UserStore by lazy { UserStore(this) }
    private var mAuth: FirebaseAuth? = null
    private var mUser: User? = null
    private var mMaxWatch: MaxWatchConfig? = null
    private var mBalance: Balance? = null
    private val mCheckIn: CheckInConfig by lazy { CheckInConfig(this) }
    /**
     * Filled from CheckInConfig when a check-in is still available, otherwise zero. CheckInDaily
     * sends them as "active" and "points".
     */
    private var mAddKin = 0.0
    private var mAddPoints = 0
    /**
     * Copied from the cached user. When it is true, the daily bonus dialog shows the zero-amount
     * variant, and its OK button shows an interstitial instead of a rewarded ad.
     */
    private var isCheckIn = false
    private var isAdmin = false
    /**
     * Set by showDialogOfPoints only when both amounts are nonzero. Only then does the OK button
     * load a rewarded ad for CheckInDaily.
     */
    private var isSending = false
    /**
     * When the cached user has no token flag, onResponse asks DialogHelper to fetch the FCM token.
     */
    private var isToken = false
    private var mCredits = 0.0
    private var mPoints = 0
    private var mToken = 0.0
    private var mWatch = 0
    private var isBackground = true
    /**
     * The "Open" preferences hold "isOpen". It is set true before a child activity starts, read in
     * setContent and onRestart, and cleared by onResponse.
     */
    private var mOpenPref: SharedPreferences? = null
    private var mTerms: SharedPreferences? = null
    private var mTermsView = false
    /**
     * Request type carried through an ad load and show, so the reward callback knows which request
     * sendToApiServer should build.
     */
    private var senderType = ""
    /**
     * True while the watch button is disabled for an ad. onResponse clears it and turns the button
     * back on.
     */
    private var isWatch = false
    /**
     * Body and route index for the next signed request. Both are fields, so they keep their last
     * values between calls.
     */
    private var jsonSender: JSONObject? = null
    private var index = 0
    /**
     * Created in loadRewardedStartApp and reused by showRewardedStartApp, so the load must come
     * before the show.
     */
    private var mStartAppAd: StartAppAd? = null
    private lateinit var binding: ActivityDrawerBinding

    /**
     * Gives a view a solid, rounded background. Any exception from setting elevation is ignored.
     */
    private fun _CardView(color: String, radius: Double, elevation: Double, style: View) {
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor(color))
        shape.cornerRadius = radius.toFloat()
        style.background = shape
        try {
            style.elevation = elevation.toFloat()
        } catch (_: Exception) { }
    }

    /**
     * Builds the leave-app confirmation from the exit layout. Cancel only dismisses the dialog,
     * and the confirm button closes the whole task through onConfirmBackExit.
     */
    private fun _ShowDialogTrue(title: String, msg: String, btnCancel: String, btnTrue: String) {
        val builder = AlertDialog.Builder(this)
        val v = layoutInflater.inflate(R.layout.exit, null)
        val w = builder.create()
        // The window background is made transparent so that only the rounded card background set
        // below is visible.
        w.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        w.setView(v)

        //Initialize
        val sheetBg = v.findViewById<LinearLayout>(R.id.message_notifications)
        val textTitle = v.findViewById<TextView>(R.id.message_title)
        val textMsg = v.findViewById<TextView>(R.id.message_text)
        val btnCancelBtn = v.findViewById<TextView>(R.id.cBtn)
        val btnTrueBtn = v.findViewById<TextView>(R.id.tBtn)
        val cIcon = v.findViewById<ImageView>(R.id.c_icon)

        //CardView
        _CardView("#FF111A21", 10.0, 15.0, sheetBg)

        //Typeface
        textTitle.setTypeface(Typeface.createFromAsset(assets, "fonts/semi.ttf"), Typeface.NORMAL)
        textMsg.setTypeface(Typeface.createFromAsset(assets, "fonts/regular.ttf"), Typeface.NORMAL)
        btnCancelBtn.setTypeface(Typeface.createFromAsset(assets, "fonts/semi.ttf"), Typeface.NORMAL)
        btnTrueBtn.setTypeface(Typeface.createFromAsset(assets, "fonts/semi.ttf"), Typeface.NORMAL)

        //Text
        textTitle.text = title
        textMsg.text = msg
        btnCancelBtn.text = btnCancel
        btnTrueBtn.text = btnTrue

        btnCancelBtn.setOnClickListener { w.dismiss() }
        btnTrueBtn.setOnClickListener { view -> onConfirmBackExit(w, view) }

        // Icon
        cIcon.setImageResource(R.drawable.ic_info)
        w.setCancelable(true)
        w.show()
    }

    /**
     * finishAffinity finishes this activity and every activity below it in the same task. The app
     * therefore leaves completely rather than going back one screen.
     */
    fun onConfirmBackExit(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        finishAffinity()
    }

    /**
     * Loads the "Rewarded_Android" placement. A loaded ad is shown right away with the given
     * senderType, and a failed load falls back to the StartApp rewarded video.
     */
    private fun loadAdRewardUnity(context: Context, senderType: String) {
        val rewardedAd = RewardedAd(this, "Rewarded_Android")
        rewardedAd.load(object : IRewardedAdLoadListener {
            override fun onRewardedLoaded(ad: RewardedAd?) { ad?.let { showRewardedUnity(it, senderType, context) }}
            override fun onRewardedFailedLoad(ad: RewardedAd, error: LoadError?, message: String?) { loadRewardedStartApp(senderType, context) }
        })
    }

    /**
     * A loaded interstitial is shown right away. If loading fails, a StartApp interstitial is
     * shown instead.
     */
    private fun loadInterstitialUnity(context: Context) {
        val interstitialAd = InterstitialAd(this, "Interstitial_Android")
            interstitialAd.load(object : IInterstitialAdLoadListener {
                override fun onInterstitialLoaded(ad: InterstitialAd) {
                    showInterstitialUnity(ad, context)
                }

                override fun onInterstitialFailedLoad(ad: InterstitialAd, error: LoadError?, message: String?) {
                    showInterstitialStartApp()
                }
            })
    }

    /**
     * Runs on the UI thread so it can be called from a network callback. A null message turns into
     * the text "null" through toString.
     */
    fun onError(mError: Exception) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            DialogHelper.showToast(applicationContext, mError.message.toString())
            // Only a message exactly equal to "timeout" triggers onErrors, which hides the
            // progress dialog and shows the toast again.
            if (mError.message.toString() == "timeout") {
                onErrors(mError)
            }
        }
    }

    fun onErrors(mError: Exception) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            DialogHelper.showToast(applicationContext, mError.message.toString())
        }
    }

    /**
     * Handles a server reply on the UI thread. It first hides the progress dialog, clears "isOpen"
     * and turns the watch button back on. It then branches on the top-level "status".
     */
    fun onResponse(mResponse: String) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            // Clearing the flag means onRestart will not log in again until another child screen
            // sets it.
            mOpenPref?.edit()?.putBoolean("isOpen", false)?.apply()
            if (isWatch) {
                isWatch = false
                binding.watchAds.isEnabled = true
                binding.watchAds.alpha = 1.0f
            }
            try {
                val jsonObject = JSONObject(mResponse)
                Log.e("mResponse", jsonObject.toString())

                // A false status carries a command in "data" and a text in "message". Each known
                // command shows that text in a dialog, and "banned" also finishes this screen.
                // Every false status then goes on to onError, so the message is also shown as a
                // toast.
                if (!jsonObject.getBoolean("status")) {
                    val messageObject = jsonObject.getJSONObject("data")
                    val messageString = jsonObject.getString("message")
                    when (messageObject.getString("command")) {
                        "update" -> {
                            DialogHelper.showAddPointsDialog(this, messageString, mAuth!!)
                        }
                        "banned" -> {
                            DialogHelper.showAddPointsDialog(this, messageString, mAuth!!)
                            finish()
                        }
                        "logout" -> {
                            DialogHelper.showAddPointsDialog(this, messageString, mAuth!!)
                        }
                        "new_device" -> {
                            DialogHelper.showAddPointsDialog(this, messageString, mAuth!!)
                        }
                    }
                    onError(IOException(messageString))
                } else {
                    // On success, an active maintenance block shows its message and skips the user
                    // refresh entirely.
                    val maintenanceObject = jsonObject.getJSONObject("maintenance")
                    if (maintenanceObject.getBoolean("status")) {
                        DialogHelper.showPointsDialogWithContext(this, maintenanceObject.getString("message"))
                    } else {
                        // Any missing or null field here is only logged. The labels then keep
                        // their previous values, and the lineup check is skipped.
                        try {
                            mMaxWatch = MaxWatchConfig(this)
                            Log.e("mMaxWatch", mMaxWatch.toString())
                            val usersObject = jsonObject.getJSONObject("data")
                            // The data must be saved before User and Balance are built so that the
                            // new values are picked up. The same field copying follows as in
                            // setContent.
                            mUsers.saveData(usersObject)
                            mUser = User(this)
                            mBalance = Balance(this)
                            isCheckIn = mUser!!.isCheckIn == true
                            isAdmin = mUser!!.isAdmin == true
                            mWatch = mUser!!.watch!!
                            mCredits = mBalance!!.credits!!
                            mPoints = mBalance!!.points!!
                            mToken = mBalance!!.kin!!
                            isToken = mUser!!.isToken == true
                            binding.pointsText.text = "🔑 $mPoints"
                            binding.kinText.text = "💎 $mCredits"

                            if (!isToken) { DialogHelper.fetchFcmToken(this, mAuth?.currentUser) }
                            // When "lineup" is active, a "MaxWatch" command opens the max-watch
                            // dialog. Any other command shows a plain message dialog.
                            val lineupObject = jsonObject.getJSONObject("lineup")
                            if (lineupObject.getBoolean("status")) {
                                val lineupMessage = lineupObject.getString("message")
                                when (lineupObject.getString("command")) {
                                    "MaxWatch" -> showDialogMax(lineupMessage)
                                    "CheckIn" -> DialogHelper.showMessageDialog(this, lineupMessage)
                                    else -> DialogHelper.showMessageDialog(this, lineupMessage)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("Exception", "${e.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Builds the body and route index for a request type: LoginUser uses index 2, CheckInDaily
     * uses 3 and GameWatch uses 4. It then enqueues a signed request. Each branch shows the
     * progress dialog, and the reply hides it again.
     */
    fun sendToApiServer(requestType: String) {
        isBackground = false
        val currentUser = mAuth?.currentUser
        when (requestType) {
            "LoginUser" -> {
                DialogHelper.showProgress(this,true, getString(R.string.loading))
                jsonSender = ApiClient.RequestFactory.buildLoginParams(this, currentUser!!, "")
                index = 2
            }
            "CheckInDaily" -> {
                DialogHelper.showProgress(this,true, getString(R.string.loading))
                val firebaseUser = currentUser!!
                // The email comes from the cached user first. If reading it throws, the Firebase
                // account's email is used instead.
                val email = try {
                    User(this).email
                } catch (e: Exception) {
                    firebaseUser.email.toString()
                }
                val sender = JSONObject()
                sender.put("email", email)
                sender.put("active", mAddKin)
                sender.put("points", mAddPoints)
                val timestamp = System.currentTimeMillis()
                val field = "CheckInDaily"
                // The builder returned by JsonFieldHelper.putFields is extended with the device id
                // and the email. The resulting string is hashed below.
                val key = JsonFieldHelper.putFields(timestamp, 1000, sender, "timestamp", "requests", field).append(ApiClient.deviceIdProvider.getDeviceId(this)).append(email).toString()
                val md = MessageDigest.getInstance("MD5")
                val digest = md.digest(key.toByteArray())
                val hexString = StringBuilder()
                for (aMessageDigest in digest) {
                    // Each byte is masked to 0..255 and padded to two hex digits. For example,
                    // byte 0x0A gives "a" and then "0a", so 16 digest bytes always become 32
                    // characters.
                    val h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    if (h.length == 1)
                        hexString.append('0')

                    hexString.append(h)
                }
                // The hash is sent in the "device_id" field, together with a fixed version number
                // of 15.
                sender.put("device_id", hexString.toString())
                sender.put("version", 15)
                jsonSender = sender
                index = 3
            }
            "GameWatch" -> {
                DialogHelper.showProgress(this,true, getString(R.string.loading))
                val firebaseUser = currentUser!!
                val email = try {
                    User(this).email
                } catch (e: Exception) {
                    firebaseUser.email.toString()
                }
                val sender = JSONObject()
                sender.put("email", email)
                val timestamp = System.currentTimeMillis()
                val field = "GameWatch"
                // Same key construction and hashing as CheckInDaily, except the body carries only
                // the email and the field name differs.
                val key = JsonFieldHelper.putFields(timestamp, 1000, sender, "timestamp", "requests", field).append(ApiClient.deviceIdProvider.getDeviceId(this)).append(email).toString()
                val md = MessageDigest.getInstance("MD5")
                val digest = md.digest(key.toByteArray())
                val hexString = StringBuilder()
                for (aMessageDigest in digest) {
                    val h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    if (h.length == 1)
                        hexString.append('0')

                    hexString.append(h)
                }
                sender.put("device_id", hexString.toString())
                sender.put("version", 15)
                jsonSender = sender
                index = 4
            }
        }
        // FirebasePerfOkHttpClient.enqueue runs the OkHttp call asynchronously and records it for
        // Firebase Performance. DrawerCallback receives the result off the main thread.
        if (jsonSender != null) {
            FirebasePerfOkHttpClient.enqueue(ApiClient.client.newCall(ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this)), DrawerCallback(this))
        }
    }

    /**
     * Sets up the screen in order: Firebase and auth, the cached user and balance, the terms
     * check, button styling, and then the click listeners.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun setContent() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { setYear() }

        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()
        mTerms = getSharedPreferences("Terms", MODE_PRIVATE)
        // If the cache reads cleanly, a login request is sent only when a child screen was opened.
        // If reading throws, for example because nothing is cached yet, the catch below always
        // logs in.
        try {
            mMaxWatch = MaxWatchConfig(this)
            Log.e("mMaxWatch", mMaxWatch.toString())
            mUser = User(this)
            mBalance = Balance(this)
            isCheckIn = mUser!!.isCheckIn == true
            isAdmin = mUser!!.isAdmin == true
            mWatch = mUser!!.watch!!
            mCredits = mBalance!!.credits!!
            mPoints = mBalance!!.points!!
            mToken = mBalance!!.kin!!
            isToken = mUser!!.isToken == true
            binding.pointsText.text = "🔑 $mPoints"
            binding.kinText.text = "💎 $mCredits"

            if (mOpenPref?.getBoolean("isOpen", false) == true) {
                sendToApiServer("LoginUser")
                ApiClient.RequestFactory.sendPanelRequest(this)
            }
        } catch (e: Exception) {
            Log.e("Error 1", "${e.message}")
            sendToApiServer("LoginUser")
            ApiClient.RequestFactory.sendPanelRequest(this)
        }

        //Terms
        mTermsView = mTerms?.getBoolean("Terms", false) == true
        if (!mTermsView) {
            showDialogTerms()
        }

        mUi()
        // With a check-in available, the button is disabled and the amounts are taken from
        // CheckInConfig. Otherwise both amounts are zero, which makes showDialogOfPoints show its
        // "sorry" variant.
        binding.dailyBonus.setOnClickListener {
            if (DialogHelper.isOnline(this)) {
                if (!isCheckIn) {
                    binding.dailyBonus.isEnabled = false
                    binding.dailyBonus.alpha = 0.5f
                    mAddKin = mCheckIn.diamonds!!
                    mAddPoints = mCheckIn.keys!!
                    showDialogOfPoints(mAddKin, mAddPoints)
                } else {
                    mAddKin = 0.0
                    mAddPoints = 0
                    showDialogOfPoints(mAddKin, mAddPoints)
                }
            } else {
                DialogHelper.showPointsDialog(this, resources.getString(R.string.no_internet))
            }
        }

        // Disables the button until onResponse turns it back on. It then loads a rewarded ad, and
        // only a granted reward sends the GameWatch request.
        binding.watchAds.setOnClickListener {
            if (DialogHelper.isOnline(this)) {
                isWatch = true
                binding.watchAds.isEnabled = false
                binding.watchAds.alpha = 0.5f
                senderType = "GameWatch"
                if (!isAdmin) {
                    DialogHelper.showProgress(this,true, getString(R.string.ad_loading))
                    loadAdRewardUnity(this, senderType)
                } else {
                    DialogHelper.showProgress(this,true, getString(R.string.ad_loading))
                    loadAdRewardUnity(this, senderType)
                }
            } else {
                DialogHelper.showPointsDialog(this, resources.getString(R.string.no_internet))
            }
        }

        // Each child screen sets "isOpen" before starting, so that returning here through
        // onRestart refreshes the balance from the server.
        binding.spinWheel.setOnClickListener {
            mOpenPref?.edit()?.putBoolean("isOpen", true)?.apply()
            startActivity(Intent(this, SpinWheelActivity::class.java))
        }

        binding.scratch.setOnClickListener(this::openScratch)

        binding.kinKinetic.setOnClickListener {
            mOpenPref?.edit()?.putBoolean("isOpen", true)?.apply()
            startActivity(Intent(this, KineticActivity::class.java))
        }

        binding.account.setOnClickListener(this::openAccount)

        binding.pointsText.text = "🔑 $mPoints"
        binding.kinText.text = "💎 $mCredits"
        binding.transactionHistory.setOnClickListener {
            mOpenPref?.edit()?.putBoolean("isOpen", true)?.apply()
            startActivity(Intent(this, TransactionActivity::class.java))
        }

        // Opens the store app's page for this package. If no activity handles the market URI, the
        // web store page opens instead.
        binding.rantingApp.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    /**
     * Takes a View so it matches View.OnClickListener and can be passed as a method reference.
     */
    fun openScratch(view: View) {
        mOpenPref?.edit()?.putBoolean("isOpen", true)?.apply()
        startActivity(Intent(this, ScratchActivity::class.java))
    }

    fun openAccount(view: View) {
        mOpenPref?.edit()?.putBoolean("isOpen", true)?.apply()
        startActivity(Intent(this, AccountActivity::class.java))
    }

    /**
     * Formats the current day, month and year with the default locale's SimpleDateFormat. Only the
     * year reaches the footer text, and day and month are only logged.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setYear() {
        val date = Date()
        val dayFormat = SimpleDateFormat("EEEE")
        val dayFormated = dayFormat.format(date).uppercase(Locale.getDefault())
        Log.e("DAY ", dayFormated)
        val monthFormat = SimpleDateFormat("MMMM")
        val monthFormated = monthFormat.format(date).uppercase(Locale.getDefault())
        Log.e("MONTH ", monthFormated)
        if (Build.VERSION.SDK_INT >= 24) {
            val yearFormat = SimpleDateFormat("yyyy")
            val yearFormated = yearFormat.format(date).uppercase(Locale.getDefault())
            Log.e("YEAR ", yearFormated)
            binding.bottomText.text = "Kin4U © 2021-$yearFormated \nDeveloped by Example Studio \nPartner Kin Foundation"
        }
    }

    /**
     * Non-cancelable dialog showing the server's max-watch message. Its OK button starts an
     * interstitial load and then dismisses the dialog. The button gets that listener only when the
     * device is online as the dialog is built.
     */
    private fun showDialogMax(message: String) {
        val builder = Dialog(this)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.layout_max_dialog)
        val msgTxt = builder.findViewById(R.id.title_text_points) as TextView
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.setCancelable(false)
        msgTxt.text = message
        val okBtn = builder.findViewById(R.id.ok_btn) as AppCompatButton
        if (DialogHelper.isOnline(this)) {
            okBtn.setOnClickListener {
                loadInterstitialUnity(this)
                DialogHelper.showProgress(this,false, "")
                builder.dismiss()
            }
        } else {
            DialogHelper.showPointsDialog(this,"No Internet Connection please check your internet connection.")
        }
        builder.show()
    }

    /**
     * The reward variant shows only when both amounts are nonzero. For example, diamonds 0.5 and
     * keys 10 give "10 Points" and "0.5 KIN". If either amount is zero, the "sorry" text shows
     * instead.
     */
    private fun showDialogOfPoints(kinAdd: Double, pointsAdd: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_points_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        val image = dialog.findViewById(R.id.points_image) as ImageView
        val msgTxt = dialog.findViewById(R.id.title_text_points) as TextView
        val kinActive = dialog.findViewById(R.id.kin_active) as TextView
        val kinAddTxt = dialog.findViewById(R.id.point_add) as TextView
        val okBtn = dialog.findViewById(R.id.add_btn) as AppCompatButton
        if (pointsAdd != 0 && kinAdd != 0.0) {
            image.setImageResource(R.drawable.ic_thanks)
            msgTxt.text = resources.getString(R.string.ask_to_see_ad)
            kinAddTxt.visibility = View.VISIBLE
            kinActive.visibility = View.VISIBLE
            kinAddTxt.text = "$pointsAdd Points"
            kinActive.text = "$kinAdd KIN"
            okBtn.text = resources.getString(R.string.ok)
            isSending = true
        } else {
            image.setImageResource(R.drawable.ic_thanks)
            msgTxt.text = resources.getString(R.string.sorry_next_check_in)
            kinAddTxt.visibility = View.GONE
            kinActive.visibility = View.GONE
            okBtn.text = resources.getString(R.string.got_it)
            isSending = false
        }
        // The OK button's action depends on isCheckIn as it stands when the dialog is built.
        // Before check-in, it loads a rewarded ad for CheckInDaily, but only when isSending is
        // true and the device is online. After check-in, it shows an interstitial.
        if (!isCheckIn) {
            okBtn.setOnClickListener {
                if (isSending) {
                    if (DialogHelper.isOnline(this)) {
                        DialogHelper.showProgress(this,true, getString(R.string.ad_loading))
                        senderType = "CheckInDaily"
                        loadAdRewardUnity(this, senderType)
                    } else {
                        DialogHelper.showPointsDialog(this, resources.getString(R.string.no_internet))
                    }
                }
                dialog.dismiss()
            }
        } else {
            okBtn.setOnClickListener {
                loadInterstitialUnity(this)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Non-cancelable dialog showing the page named by the message_from_server string in a WebView.
     * Pulling to refresh reloads the page.
     */
    private fun showDialogTerms() {
        val builder = Dialog(this)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(R.layout.contents_termspp)
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.setCancelable(false)
        val loadingURL = getString(R.string.message_from_server)
        val swipeRefresh = builder.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        val webV = builder.findViewById(R.id.webView) as WebView
        val okBtn = builder.findViewById(R.id.ok_btn) as AppCompatButton

        // Posting the call runs it after the layout is attached, so the refresh spinner can be
        // shown before the first load starts.
        swipeRefresh.post {
            swipeRefresh.isRefreshing = true
            loadPage(loadingURL, webV, swipeRefresh)
        }

        swipeRefresh.setOnRefreshListener {
            loadPage(loadingURL, webV, swipeRefresh)
        }
        // Storing the flag stops setContent from showing this dialog on later launches.
        okBtn.setOnClickListener {
            mTerms?.edit()?.putBoolean("Terms", true)?.apply()
            builder.dismiss()
        }
        builder.show()
    }

    /**
     * Called when the Unity interstitial fails to load. It hides the progress dialog after asking
     * StartApp to show an ad.
     */
    fun showInterstitialStartApp() {
        StartAppAd.showAd(this)
        DialogHelper.showProgress(this,false, "")
    }

    private fun showInterstitialUnity(interstitialAd: InterstitialAd?, context: Context) {
        val interstitialShowListener = InterstitialShowListener(context, this)
        interstitialAd?.show(interstitialShowListener)
    }

    /**
     * The listener receives senderType so that a granted reward can call sendToApiServer with it.
     */
    private fun showRewardedUnity(rewardedAd: RewardedAd, senderType: String, context: Context) {
        rewardedAd.show(RewardedShowListener(context, this, senderType))
    }

    /**
     * The StartApp fallback for a rewarded ad, used when Unity fails to load or show one.
     */
    fun loadRewardedStartApp(senderType: String, context: Context) {
        mStartAppAd = StartAppAd(this)
        // the rewarding listener is set once the ad is shown
        mStartAppAd?.setVideoListener { }
        mStartAppAd?.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                showRewardedStartApp(senderType, context)
            }

            override fun onFailedToReceiveAd(ad: Ad?) {
                // Unity has failed already: neither network has an ad
                DialogHelper.showProgress(context, false, "")
            }
        })
    }

    /**
     * The video listener is replaced here, so the request for senderType goes out only after this
     * shown ad is completed. The display listener hides the progress dialog.
     */
    fun showRewardedStartApp(senderType: String, context: Context) {
        mStartAppAd?.setVideoListener { sendToApiServer(senderType) }
        mStartAppAd?.showAd(StartAppDisplayListener(context))
    }

    /**
     * Asks for dark status bar icons and gives the six action buttons the same white ripple
     * background.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun mUi() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        mGradientDrawable(binding.dailyBonus,5.0, 20.0, "#FFFFFF", "#F47F3C")
        mGradientDrawable(binding.watchAds,5.0, 20.0, "#FFFFFF", "#F47F3C")
        mGradientDrawable(binding.spinWheel,5.0, 20.0, "#FFFFFF", "#F47F3C")
        mGradientDrawable(binding.scratch,5.0, 20.0, "#FFFFFF", "#F47F3C")
        mGradientDrawable(binding.kinKinetic,5.0, 20.0, "#FFFFFF", "#F47F3C")
        mGradientDrawable(binding.account,5.0, 20.0, "#FFFFFF", "#F47F3C")
    }

    /**
     * Sets the WebView's clients on every load. The chrome client switches the refresh spinner off
     * once progress reaches 100.
     */
    private fun loadPage(link: String, myWebView: WebView, swipeRefreshLayout: SwipeRefreshLayout) {
        myWebView.webViewClient = UrlOverrideClient()
        myWebView.webChromeClient = ProgressChromeClient(swipeRefreshLayout)
        myWebView.settings.loadsImagesAutomatically = true
        myWebView.settings.javaScriptEnabled = true
        myWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        myWebView.loadUrl(link)
    }

    /**
     * The empty state array in the ColorStateList matches every state, so the grey ripple shows on
     * any touch. With a null mask, the ripple is clipped to the rounded content drawable. A stroke
     * width of 0 draws no border.
     */
    private fun mGradientDrawable(style: LinearLayout, elevation: Double, radius: Double, color1: String, color2: String) {
        val gradientDrawable = GradientDrawable().apply {
            setColor(Color.parseColor(color1))
            cornerRadius = radius.toFloat()
            setStroke(0, Color.parseColor(color2))
        }
        val ripple = RippleDrawable(ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.parseColor("#E0E0E0"))), gradientDrawable, null)
        style.elevation = elevation.toFloat()
        style.background = ripple
    }

    /**
     * Back closes an open drawer first. Only when the drawer is closed does it ask before leaving
     * the app.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            _ShowDialogTrue("Leave!", "Are you sure want to leave this app?", "No", "Yes")
        }
    }

    /**
     * mOpenPref and binding must be set before setContent, which reads "isOpen" and writes the
     * labels.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOpenPref = getSharedPreferences("Open", MODE_PRIVATE)
        binding = ActivityDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContent()
    }

    /**
     * Runs when returning from a stopped state, such as after a child screen. The login and panel
     * requests are resent only if that screen set "isOpen".
     */
    override fun onRestart() {
        super.onRestart()
        if (mOpenPref?.getBoolean("isOpen", false) == true) {
            senderType = "LoginUser"
            sendToApiServer("LoginUser")
            ApiClient.RequestFactory.sendPanelRequest(this)
        }
    }

    /**
     * Loads every clicked link inside the same WebView. Returning true tells the WebView the
     * navigation is already handled.
     */
    class UrlOverrideClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, myUrl: String): Boolean {
            view.loadUrl(myUrl)
            return true
        }
    }
}
