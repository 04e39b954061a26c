/*
 * Runs a six-slot prize wheel screen that rewards spins with credits and pays for them with ads.
 * On create, setContent reads the stored user, balance and spin configuration, fills the wheel and
 * requests a banner. Pressing play spins to a random slot, and handleWheelResult picks a dialog
 * from the points balance, the prize and the daily spin limit. That dialog may show an
 * interstitial, require a rewarded ad, or submit the prize directly. Every ad tries Unity first
 * and falls back to StartApp on failure. Server requests go through sendToApiServer, and
 * onResponse, onError and onErrors move their results to the UI thread before the companion
 * handlers touch views.
 */
package com.ow.kin4u

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import com.bluehomestudio.luckywheel.LuckyWheel
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivitySpinWheelBinding
import com.ow.kin4u.model.config.SpinConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.SpinWheelCallback
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.IRewardedAdLoadListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.io.IOException
import java.security.MessageDigest

import kotlin.random.Random

import org.json.JSONObject

class SpinWheelActivity : AppCompatActivity() {

    /**
     * Assigned in setContent and handleResponse; generateWheelItems and handleWheelResult catch
     * the exception thrown if it is read before assignment.
     */
    private lateinit var mSpinConfig: SpinConfig
    private var isAdmin: Boolean = false
    /**
     * Request kind passed with the body to ApiClient.buildSignedRequest: 2 for a login, 4 for a
     * spin reward.
     */
    private var index: Int = 0
    /**
     * True from playWheel until a lost-spin confirmation or any server response; handleResponse
     * re-enables the play button only while it is set.
     */
    private var isPlaying: Boolean = false
    /**
     * Keeps the banner from being requested more than once per activity instance.
     */
    private var isLoadAdBanner: Boolean = false
    /**
     * Null until setContent runs while online; handleResponse dereferences it with !! when the
     * server sends a command.
     */
    private var mAuth: FirebaseAuth? = null
    private lateinit var binding: ActivitySpinWheelBinding
    /**
     * Body of the next request, built in sendToApiServer; while it is null, nothing is sent.
     */
    private var jsonSender: JSONObject? = null
    /**
     * Created in loadRewardedStartApp; showRewardedStartApp does nothing while it is null.
     */
    private var mStartAppAd: StartAppAd? = null
    /**
     * Six slots in wheel order; the 1-based slot number chosen in playWheel maps to index slot -
     * 1.
     */
    private var wheelItems: List<com.bluehomestudio.luckywheel.c> = mutableListOf()
    private lateinit var mUser: User
    private lateinit var mBalance: Balance
    /**
     * Cached balance and spin count, copied from Balance and User in setContent and again after
     * each successful server response.
     */
    private var mCredits: Double = 0.0
    private var mPoints: Int = 0
    private var mToken: Double = 0.0
    private var mSpin: Int = 0
    /**
     * Prize of the last winning spin. It is sent as both active and locked in the GameSpin
     * request, and it is compared with 15.0 to decide whether an ad must be watched first.
     */
    private var mAddCredits: Double = 0.0
    private var luckyWheel: LuckyWheel? = null
    private val mUsers by lazy { UserStore(this) }
    private var senderType: String = ""

    private fun generateWheelItems() {
        // Falls back to default prizes when the spin configuration is missing or incomplete
        val amounts = try {
            // Any null field throws from its !! and a missing configuration throws on access, so
            // the whole default list is used rather than a mix of configured and default values.
            intArrayOf(
                mSpinConfig.first!!,
                mSpinConfig.second!!,
                mSpinConfig.third!!,
                mSpinConfig.fourth!!,
                mSpinConfig.fifth!!,
                mSpinConfig.sixth!!
            )
        } catch (e: Exception) {
            Log.e("SPIN", e.message.toString())
            intArrayOf(1, 15, 20, 5, 10, 25)
        }
        // Colours alternate by index, so the defaults give 1 red_ish, 15 cyan, 20 red_ish, and so
        // on. The amount text becomes the label that handleWheelResult later parses back into a
        // number.
        wheelItems = amounts.mapIndexed { index, amount ->
            com.bluehomestudio.luckywheel.c(
                if (index % 2 == 0) ResourcesCompat.getColor(resources, R.color.red_ish, null)
                else ResourcesCompat.getColor(resources, R.color.cyan, null),
                BitmapFactory.decodeResource(resources, R.drawable.home),
                amount.toString()
            )
        }
    }

    /**
     * The Banner is not attached here; BannerAdListener adds it to the container when an ad is
     * received.
     */
    private fun showBannerStartApp() {
        val layout = findViewById<RelativeLayout>(R.id.banner_container_wheel)
        val banner = Banner(this)
        val adListener = BannerAdListener(layout, this)
        banner.setBannerListener(adListener)
    }

    /**
     * Shows the Unity rewarded ad as soon as it loads. A load failure hands the same senderType to
     * the StartApp rewarded flow, so a completed video can still trigger the reward request.
     */
    private fun loadAdRewardUnity(context: Context, senderType: String){
        val rewardedAd = RewardedAd(this@SpinWheelActivity, "Rewarded_Android")
        rewardedAd.load(object : IRewardedAdLoadListener {
            override fun onRewardedLoaded(ad: RewardedAd?) {
                ad?.let {
                    showRewardedUnity(ad, senderType, context)
                }
            }

            override fun onRewardedFailedLoad(
                ad: RewardedAd?,
                error: LoadError?,
                errorMessage: String?
            ) {
                loadRewardedStartApp(senderType, context)
            }
        })
    }

    /**
     * Shows the Unity interstitial as soon as it loads; a load failure switches to the StartApp
     * interstitial.
     */
    private fun loadInterstitialUnity(){
        val interstitialAd  = InterstitialAd(this@SpinWheelActivity, "Interstitial_Android")
        interstitialAd.load(object : IInterstitialAdLoadListener {
            override fun onInterstitialLoaded(ad: InterstitialAd?) {
                ad?.let {
                    showInterstitialUnity(ad)
                }
            }
            override fun onInterstitialFailedLoad(
                ad: InterstitialAd?,
                error: LoadError?,
                errorMessage: String?
            ) {
                showInterstitialStartApp()
            }
        })
    }

    /**
     * Also serves as the fallback when a Unity interstitial fails to load or to show.
     */
    fun showInterstitialStartApp(){
        StartAppAd.showAd(this@SpinWheelActivity)
    }

    /**
     * Only a show failure has an effect, and it falls back to StartApp; closed, shown and clicked
     * events are ignored.
     */
    private fun showInterstitialUnity(ad: InterstitialAd?){
        ad?.show(object : IInterstitialAdShowListener {
            override fun onInterstitialFailedShow(ad: InterstitialAd?, error: ShowError?, errorMessage: String?) {
                showInterstitialStartApp()
            }

            override fun onInterstitialClosed(ad: InterstitialAd?) {}
            override fun onInterstitialShowed(ad: InterstitialAd?) {}
            override fun onInterstitialClicked(ad: InterstitialAd?) {}
        })
    }

    /**
     * Replaces the empty video listener set during loading, so that finishing the video calls
     * sendRewardRequest and then sendToApiServer with senderType. AdDisplayCallback clears the
     * progress indicator whether or not the ad is displayed.
     */
    fun showRewardedStartApp(senderType: String, context: Context) {
        mStartAppAd?.setVideoListener { sendRewardRequest(this@SpinWheelActivity, senderType) }
        // Show the ad
        val adDisplayListener = AdDisplayCallback(context)
        mStartAppAd?.showAd(adDisplayListener)
    }

    /**
     * The 320x50 Unity banner view is added to the container right after load is called. If it
     * fails to load, a StartApp banner is requested for the same container.
     */
    fun showBannerUnity(){
        val banner = findViewById<RelativeLayout>(R.id.banner_container_wheel)
        val bannerView =  BannerView(this@SpinWheelActivity, "Banner_Android", UnityBannerSize(320, 50))
        bannerView.listener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerAdView: BannerView?) {}
            override fun onBannerFailedToLoad(bannerAdView: BannerView?, error: BannerErrorInfo?) {
                showBannerStartApp()
            }
            override fun onBannerClick(bannerAdView: BannerView?) {}
            override fun onBannerLeftApplication(bannerAdView: BannerView?) {}
        }
        bannerView.load()
        banner.addView(bannerView)
    }

    /**
     * A new StartAppAd replaces any previous one on each call. A received ad is shown at once, and
     * a failure only clears the progress indicator, so no reward request is made.
     */
    fun loadRewardedStartApp(senderType: String, context: Context){
        mStartAppAd = StartAppAd(this@SpinWheelActivity)
        // No action is needed when the video completes before the ad is shown
        mStartAppAd?.setVideoListener { }
        mStartAppAd?.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, object : AdEventListener{
                override fun onFailedToReceiveAd(ad: Ad?) {
                    // Unity has failed already: neither network has an ad
                    DialogUtils.showProgress(context, false, "")
                }

                override fun onReceiveAd(ad: Ad) {
                    showRewardedStartApp(senderType, context)
                }
            }
        )
    }

    /**
     * RewardedShowListener receives the context, this activity and senderType.
     */
    private fun showRewardedUnity(ad: RewardedAd, senderType: String, context: Context){
        ad.show(RewardedShowListener(context, this, senderType))
    }

    /**
     * Does nothing but show a dialog while offline. If reading the stored user, balance or
     * configuration throws, for example because a required field is null, a LoginUser request is
     * sent and handleResponse fills the fields from its reply.
     */
    private fun setContent() {
        if (DialogUtils.isOnline(this)) {
            FirebaseApp.initializeApp(this)
            mAuth = FirebaseAuth.getInstance()
            try {
                mUser = User(this)
                mBalance = Balance(this)
                mSpinConfig = SpinConfig(this)
                // Comparing with true treats a null admin flag as false.
                isAdmin = mUser.isAdmin == true
                mCredits = mBalance.credits!!
                mPoints = mBalance.points!!
                mToken = mBalance.kin!!
                mSpin = mUser.spin!!
                binding.pointsText.text = "🔑 $mPoints"
                binding.kinText.text = "💎 $mCredits"
                binding.transactionHistory.setOnClickListener(this::openTransactionHistory)
            }catch (e: Exception) { Log.e("Error 2",e.message.toString())
                senderType = "LoginUser"
                sendToApiServer(senderType) }

            if (!isLoadAdBanner) {
                showBannerUnity()
                isLoadAdBanner = true
            }
            binding.play.setOnClickListener {
                playWheel()
            }

            // The items must be generated before they are passed to the wheel view;
            // generateWheelItems uses default prizes if the configuration could not be read above.
            generateWheelItems()
            luckyWheel = binding.lwv
            luckyWheel?.a(wheelItems)
        }else {
            DialogUtils.showPointsDialog(this, resources.getString(R.string.msg_no_internet))
        }
    }

    fun openTransactionHistory(view: View) {
        Intent(this@SpinWheelActivity, TransactionActivity::class.java).apply {
            startActivity(this)
        }
    }

    /**
     * Shown for prizes of 15 or more. OK starts the rewarded-ad flow with GameSpin, so the prize
     * is submitted only after the video completes. Cancel only re-enables play and sends no
     * request.
     */
    private fun showDialog() {
        val dialog = Dialog(this@SpinWheelActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val icon = dialog.findViewById<ImageView>(R.id.points_image)
        val message = dialog.findViewById<TextView>(R.id.title_text_points)
        val points = dialog.findViewById<TextView>(R.id.kin_active)
        val instruction = dialog.findViewById<TextView>(R.id.point_add)
        val okBtn = dialog.findViewById<AppCompatButton>(R.id.add_btn)
        val cancelBtn = dialog.findViewById<AppCompatButton>(R.id.cancel_btn)
        points.visibility = View.GONE
        cancelBtn.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.ic_coin)
        okBtn.text = getString(R.string.watch_show)
        message.text = getString(R.string.message_max_points)
        instruction.text = getString(R.string.title_watch)

        okBtn.setOnClickListener {
            dialog.dismiss()
            DialogUtils.showProgress(this, true, getString(R.string.ad_loading))
            loadAdRewardUnity(this,"GameSpin")
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            binding.play.isEnabled = true
            binding.play.alpha = 1.0f
        }
        dialog.show()
    }

    /**
     * Shown when the daily spin limit is reached. When online, OK loads an interstitial before
     * dismissing; when offline, a no-internet dialog is added and OK only dismisses.
     */
    private fun showDialogMax(instructions: String) {
        val dialog = Dialog(this@SpinWheelActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        val message = dialog.findViewById<TextView>(R.id.title_text_points)
        val dialogWindow = dialog.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        message.text = instructions
        val okBtn = dialog.findViewById<AppCompatButton>(R.id.ok_btn)
        if (DialogUtils.isOnline(this)) {
            okBtn.setOnClickListener {
                loadInterstitialUnity()
                dialog.dismiss()
            }
        } else {
            DialogUtils.showPointsDialog(this, "No Internet Connection please check your internet connection.")
            okBtn.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    /**
     * result 1 means a prize was won, 2 means the slot was zero, and any other value
     * (handleWheelResult passes 0 when points run out) shows the error message.
     */
    private fun showDialogPoints(result: Int) {
        val dialog = Dialog(this@SpinWheelActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message2)
        val dialogWindow = dialog.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val icon = dialog.findViewById<ImageView>(R.id.points_image)
        val message = dialog.findViewById<TextView>(R.id.title_text_points)
        val points = dialog.findViewById<TextView>(R.id.kin_active)
        val instruction = dialog.findViewById<TextView>(R.id.point_add)
        val okBtn = dialog.findViewById<AppCompatButton>(R.id.add_btn)
        if (DialogUtils.isOnline(this)) {
            when (result) {
                1 -> {
                    icon.setImageResource(R.drawable.ic_coin)
                    message.text = resources.getString(R.string.msg_credits)
                    instruction.visibility = View.GONE
                    points.visibility = View.VISIBLE
                    points.text = "$mAddCredits 💎"
                    okBtn.text = resources.getString(R.string.add_credits)
                }
                2 -> {
                    icon.setImageResource(R.drawable.ic_coin)
                    message.text = resources.getString(R.string.msg_lost)
                    instruction.visibility = View.GONE
                    points.visibility = View.GONE
                    okBtn.text = resources.getString(R.string.title_ok)
                }
                else -> {
                    icon.setImageResource(R.drawable.ic_coin)
                    message.text = resources.getString(R.string.msg_error)
                    instruction.visibility = View.GONE
                    points.visibility = View.GONE
                    okBtn.text = resources.getString(R.string.title_ok)
                }
            }

            // For a win, the prize decides the path: 20 opens the watch-ad dialog, while 10 sends
            // GameSpin at once. Any result other than 1 or 2 only dismisses the dialog.
            okBtn.setOnClickListener {
                when (result) {
                    1 -> {
                        if (mAddCredits >= 15.0){
                            showDialog()
                        }else {
                            sendToApiServer("GameSpin")
                        }
                    }
                    2 -> {
                        //game ended
                        loadInterstitialUnity()
                        binding.play.isEnabled = true
                        binding.play.alpha = 1.0f
                        isPlaying = false
                    }
                }
                dialog.dismiss()
            }
        } else {
            DialogUtils.showPointsDialog(this, resources.getString(R.string.msg_no_internet))
            okBtn.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    /**
     * Disables play and sets isPlaying until a dialog or a server response resets them.
     */
    fun playWheel() {
        binding.play.isEnabled = false
        binding.play.alpha = 0.5f
        isPlaying = true
        // nextInt(0, 6) yields 0 to 5, and adding 1 gives the 1 to 6 slot number that
        // handleWheelResult converts back to an index.
        val position = Random.nextInt(0, 6) + 1
        luckyWheel!!.d(position)
        // The same slot number is handed to handleWheelResult as a string when the listener fires.
        luckyWheel!!.setLuckyWheelReachTheTarget { handleWheelResult(this, position.toString()) }
    }

    /**
     * Network callbacks can arrive off the main thread, so these three hop to the UI thread before
     * dialogs or views are touched.
     */
    fun onError(mError: Exception) {
        runOnUiThread {
            reportError(this, mError)
        }
    }

    fun onErrors(mError: Exception) {
        runOnUiThread {
            handleErrorsAlert(this, mError)
        }
    }

    fun onResponse(mResponse: String) {
        runOnUiThread {
            handleResponse(this, mResponse)
        }
    }

    /**
     * Picks the body and index by senderType, shows a progress dialog, then signs the body and
     * enqueues it with SpinWheelCallback.
     */
    fun sendToApiServer(senderType: String) {
        val currentUser = mAuth?.currentUser
        when (senderType) {
            "LoginUser" -> {
                val message = getString(R.string.loading)
                DialogUtils.showProgress(this, true, message)
                // Throws if no Firebase user is signed in.
                jsonSender = ApiClient.buildLoginParams(this, currentUser!!,"")
                index = 2
            }
            "GameSpin" ->{
                val message = getString(R.string.loading)
                DialogUtils.showProgress(this, true, message)
                // The signed-in user is required for this request
                currentUser!!
                val params = JSONObject()
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the stored user's email and falls back to the Firebase account email;
                // toString turns a null email into the text "null".
                val email = try {
                    User(this).email
                }catch (e: Exception) {
                    currentUser.email.toString()
                }
                params.put("email", email)
                params.put("active", mAddCredits)
                params.put("locked", mAddCredits)
                // JsonFieldHelper.putFields receives the current time, the params and the given
                // names; its result is extended with the device id and the email to form the
                // string that is hashed.
                val concatenatedString = JsonFieldHelper.putFields(currentTimeMillis, 1000, params, "timestamp", "requests", "GameSpin")
                    .append(ApiClient.deviceIdProvider.getDeviceId(this))
                    .append(email)
                    .toString()
                // The MD5 digest is written as lowercase hex. Each byte is masked with 0xFF so a
                // negative byte such as -1 becomes "ff", and a single digit is zero-padded, so
                // 0x0A becomes "0a". This gives 32 characters stored as device_id.
                val md = MessageDigest.getInstance("MD5")
                val digest = md.digest(concatenatedString.toByteArray())
                val builder = StringBuilder()
                for (b in digest) {
                    val hex = Integer.toHexString(0xFF and b.toInt())
                    if (hex.length == 1) builder.append('0')
                    builder.append(hex)
                }
                params.put("device_id", builder.toString())
                params.put("version", 15)
                jsonSender = params
                index = 4
            }
        }

        // If no body was built, nothing is enqueued and the progress dialog stays on screen.
        jsonSender?.let {
            val request = ApiClient.buildSignedRequest(it,index,this)
            FirebasePerfOkHttpClient.enqueue(ApiClient.client.newCall(request),
                SpinWheelCallback(this)
            )
        }
    }

    /**
     * The binding must be inflated and set before setContent, which writes to its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpinWheelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContent()
    }

    companion object {

        /**
         * Turns the slot number back into an index, reads the label as an integer and picks a
         * dialog. Points at or below zero take precedence, then a zero prize, then a win. For
         * non-admins, a maxSpin exactly equal to mSpin shows the limit dialog instead: with
         * maxSpin 10, an mSpin of 10 blocks and 9 does not. Admins never hit the limit.
         */
        @JvmStatic
        fun handleWheelResult(activity: SpinWheelActivity, position: String) {
            try {
                val data = activity.wheelItems[position.toInt() - 1].c.toString()
                when {
                    activity.mPoints <= 0 -> {
                        if (!activity.isAdmin) {
                            if (activity.mSpinConfig.maxSpin != null && activity.mSpinConfig.maxSpin == activity.mSpin) activity.showDialogMax("You have reached your maximum playing today") else activity.showDialogPoints(
                                0
                            )
                        } else {
                            activity.showDialogPoints(0)
                        }
                    }
                    data.toInt() == 0 -> {
                        if (!activity.isAdmin) if (activity.mSpinConfig.maxSpin != null && activity.mSpinConfig.maxSpin == activity.mSpin) activity.showDialogMax("You have reached your maximum playing today") else activity.showDialogPoints(
                            2
                        ) else activity.showDialogPoints(2)
                    }
                    else -> {
                        // The label text becomes the prize, so "20" becomes 20.0.
                        activity.mAddCredits = java.lang.Double.valueOf(data)
                        if (!activity.isAdmin) if (activity.mSpinConfig.maxSpin != null && activity.mSpinConfig.maxSpin == activity.mSpin) activity.showDialogMax("You have reached your maximum playing today") else activity.showDialogPoints(
                            1
                        ) else activity.showDialogPoints(1)
                    }
                }
            } catch (e: Exception) {
                // A bad slot, a non-numeric label or an unread configuration lands here, and play
                // is re-enabled so the user is not stuck.
                Log.e("SpinActivity", "onReachTarget: " + e.message)
                activity.binding.play.isEnabled = true
                activity.binding.play.alpha = 1.0f
            }
        }

        @JvmStatic
        fun handleErrorsAlert(activity: SpinWheelActivity, e: Exception) {
            DialogUtils.showProgress(activity, false, "")
            DialogUtils.showToast(activity.applicationContext, e.message.toString())
        }

        @JvmStatic
        fun sendRewardRequest(activity: SpinWheelActivity, senderType: String) {
            activity.sendToApiServer(senderType)
        }

        @JvmStatic
        fun reportError(activity: SpinWheelActivity, mError: Exception) {
            DialogUtils.showProgress(activity, false, "")
            DialogUtils.showToast(activity.applicationContext, mError.message.toString())
            if (mError.message == "timeout") {
                activity.onErrors(mError)
            }
        }

        @JvmStatic
        fun handleResponse(activity: SpinWheelActivity, mResponse: String) {
            DialogUtils.showProgress(activity, false, "")
            val message: String
            if (activity.isPlaying) {
                activity.binding.play.isEnabled = true
                activity.binding.play.alpha = 1.0f
                activity.isPlaying = false
            }
            try {
                val jObject = JSONObject(mResponse)
                if (!jObject.getBoolean("status")) {
                    val data = jObject.getJSONObject("data")
                    message = jObject.getString("message")
                    when (data.getString("command")) {
                        "new_device" -> {
                            DialogUtils.showAddPointsDialog(activity, message, activity.mAuth!!)
                        }
                        "banned" -> {
                            DialogUtils.showAddPointsDialog(activity, message, activity.mAuth!!)
                            // Only a ban also closes this screen after the dialog is shown.
                            activity.finish()
                        }
                        "logout" -> {
                            DialogUtils.showAddPointsDialog(activity, message, activity.mAuth!!)
                        }
                        "update" -> {
                            DialogUtils.showAddPointsDialog(activity, message, activity.mAuth!!)
                        }
                    }
                    // Every failed status, including unknown commands, ends here, so the message
                    // is also shown as a toast.
                    activity.onError(IOException(message))
                } else {
                    val maintenance = jObject.getJSONObject("maintenance")
                    if (maintenance.getBoolean("status")) {
                        message = maintenance.getString("message")
                        DialogUtils.showPointsDialogWithContext(activity, message)
                    } else {
                        try {
                            activity.mSpinConfig = SpinConfig(activity)
                            val data = jObject.getJSONObject("data")
                            // User, Balance and SpinConfig are rebuilt after saveData, and their
                            // values are copied into the cached fields and labels.
                            activity.mUsers.saveData(data)
                            activity.mUser = User(activity)
                            activity.mBalance = Balance(activity)
                            activity.mSpinConfig = SpinConfig(activity)
                            activity.isAdmin = activity.mUser.isAdmin == true
                            activity.mCredits = activity.mBalance.credits!!
                            activity.mPoints = activity.mBalance.points!!
                            activity.mToken = activity.mBalance.kin!!
                            activity.mSpin = activity.mUser.spin!!
                            activity.binding.pointsText.text = "🔑 ${activity.mPoints}"
                            activity.binding.kinText.text = "💎 ${activity.mCredits}"
                            val lineup = jObject.getJSONObject("lineup")
                            if (lineup.getBoolean("status")) {
                                val msg = lineup.getString("message")
                                val command = lineup.getString("command")
                                // A Secret command also overwrites the SecretKey preference after
                                // showing the message.
                                if (command == "Secret") {
                                    DialogUtils.showMessageDialog(activity, msg)
                                    activity.getSharedPreferences("SecretKey", Context.MODE_PRIVATE).edit().putString("SecretKey", "").apply()
                                } else {
                                    DialogUtils.showMessageDialog(activity, msg)
                                }
                            }
                        } catch (e: Exception) {
                            // A failure here is only logged, so fields assigned before the failing
                            // step keep their new values and later ones keep their old ones.
                            Log.e("Exception", "" + e.message)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse errors or missing keys in the response are reported through onError as a
                // toast.
                activity.onError(e)
            }
        }
    }
}
