/*
 * Runs a scratch-card screen that shows the user's stored points and credits, reports the amount
 * revealed by each scratch and sends a claim for it to the backend as a signed JSON request. Data
 * moves from onResultScratch into mAddCredits, then through the dialogs to sendToApiServer, either
 * directly or after a rewarded ad. The request goes out through OkHttp with a ScratchCallback, and
 * onResponse saves the returned data and refreshes the shown balances. Every ad type (banner,
 * interstitial, rewarded) tries Unity first and falls back to StartApp when Unity fails to load or
 * show. mScratchSuccess makes sure the result dialog appears once per scratch.
 */
package com.ow.kin4u

import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityScratchBinding
import com.ow.kin4u.model.config.ScratchConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.ow.kin4u.utils.ScratchCallback
import com.ow.kin4u.utils.ScratchListener
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.ads.banner.BannerListener
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.IInterstitialAdShowListener
import com.unity3d.mediation.IReward
import com.unity3d.mediation.IRewardedAdLoadListener
import com.unity3d.mediation.IRewardedAdShowListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.RewardedAd
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.io.IOException
import java.security.MessageDigest
import org.json.JSONObject

class ScratchActivity : AppCompatActivity() {


    /**
     * Request body built by sendToApiServer and kept between calls, so an api name matching
     * neither branch re-sends the previous body with the current index.
     */
    private var jsonSender: JSONObject? = null
    /**
     * Lets handleScratchSuccess show its dialog once per scratch; it is cleared after showing and
     * set back to true only by the button of the showDialogPoints dialog.
     */
    private var mScratchSuccess: Boolean = true
    /**
     * Created in loadRewardedStartApp; until then showRewardedStartApp's safe calls do nothing.
     */
    private var mStartAppAd: StartAppAd? = null
    private lateinit var binding: ActivityScratchBinding

    /**
     * Used only to store the "data" object of each successful response.
     */
    private val mUsers by lazy { UserStore(this) }
    private var mAuth: FirebaseAuth? = null
    private lateinit var mScratchConfig: ScratchConfig
    private lateinit var mUser: User
    private lateinit var mBalance: Balance
    private var mPoints = 0
    private var mCredits = 0.0
    private var mToken = 0.0
    private var mScratch = 0
    /**
     * Amount revealed by the latest scratch; sent as both "active" and "locked" and compared with
     * 15.0 to choose between an ad and a direct claim.
     */
    private var mAddCredits = 0.0
    /**
     * Passed to buildSignedRequest: 2 for LoginUser, 4 for GameScratch.
     */
    private var index = 0
    private var isAdmin = false
    /**
     * Keeps the banner from being requested more than once for this activity instance.
     */
    private var isLoadAdBanner = false
    private var isPlaying = false

    private companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScratchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContent()
    }

    /**
     * Offline, it only shows the offline dialog: no balances are read and no scratch listener is
     * attached.
     */
    private fun setContent() {
        if (DialogHelper.isOnline(this)) {
            mAuth = FirebaseAuth.getInstance()
            if (!isLoadAdBanner) {
                showBannerUnity()
                isLoadAdBanner = true
            }
            try {
                mUser = User(this)
                mBalance = Balance(this)
                mScratchConfig = ScratchConfig(this)

                isAdmin = mUser.isAdmin == true
                // The !! reads throw when a stored value is missing; the catch then asks the
                // server for login data, and pointsText, kinText and the history click listener
                // stay unset.
                mCredits = mBalance.credits!!
                mPoints = mBalance.points!!
                mToken = mBalance.kin!!
                mScratch = mUser.scratch!!

                binding.pointsText.text = "\uD83D\uDD11 $mPoints"
                binding.kinText.text = "\uD83D\uDC8E $mCredits"

                binding.transactionHistory.setOnClickListener {
                    val intent = Intent(this, TransactionActivity::class.java)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                sendToApiServer("LoginUser")
            }
            // Attached even when the stored read failed, and reset so each visit starts with a
            // covered card.
            binding.scratchViewLayout.setScratchListener(ScratchListener(this))
            binding.scratchViewLayout.resetScratch()
            return
        }
        DialogHelper.showPointsDialog(this, resources.getString(R.string.device_offline))
    }

    /**
     * Public because the ad callbacks call it once a reward is earned; both branches show a
     * progress dialog that the response or error path later hides.
     */
    fun sendToApiServer(api: String) {
        val currentUser = mAuth?.currentUser
        when (api) {
            "LoginUser" -> {
                DialogHelper.showProgress(this, true, getString(R.string.loading))
                jsonSender =
                    ApiClient.RequestFactory.buildLoginParams(this, currentUser!!, "")
                index = 2
            }

            "GameScratch" -> {
                DialogHelper.showProgress(this, true, getString(R.string.loading))
                // Fails if no one is signed in, and otherwise lets currentUser be treated as
                // non-null in the email fallback below.
                currentUser!!
                // Prefers the stored user's email; if reading it throws, it uses the Firebase
                // email, where toString turns a null email into "null".
                val email = try {
                    User(this).email
                } catch (e: Exception) {
                    currentUser.email.toString()
                }

                val mSender = JSONObject().apply {
                    put("email", email)
                    put("active", mAddCredits)
                    put("locked", mAddCredits)
                }

                val currentInMillis: Long = System.currentTimeMillis()
                // The helper's output gets the device id and then the email appended, and that
                // combined string is what gets hashed.
                val message = JsonFieldHelper.putFields(
                    currentInMillis,
                    1000,
                    mSender,
                    "timestamp",
                    "requests",
                    "GameScratch"
                ).append(ApiClient.deviceIdProvider.getDeviceId(this))
                    .append(email).toString()

                // MD5 hash of the request message
                val md = MessageDigest.getInstance("MD5")
                val digest = md.digest(message.toByteArray())

                // Convert digest to a lowercase hex string
                val hexString = StringBuilder()
                for (b in digest) {
                    // Masking with 0xff turns a negative byte into 0–255: a byte of -1 becomes 255
                    // and gives "ff" rather than "ffffffff".
                    val hex = Integer.toHexString(0xff and b.toInt())
                    if (hex.length == 1) hexString.append('0') // Pad single-digit bytes
                    hexString.append(hex)
                }

                val hash = hexString.toString()
                // Only the hash goes under "device_id", and it is added after the hashed message
                // was built, as is "version".
                mSender.put("device_id", hash)

                mSender.put("version", 15)
                jsonSender = mSender
                index = 4
            }

        }

        // Sent asynchronously; ScratchCallback gets this activity so it can report the result
        // back.
        jsonSender?.let {
            FirebasePerfOkHttpClient.enqueue(
                ApiClient.client.newCall(
                    ApiClient.RequestFactory.buildSignedRequest(it, index, this)
                ),
                ScratchCallback(this)
            )
        }
    }


    /**
     * Switches to the UI thread because it touches views. With a true "status" it checks
     * maintenance, stores "data", reloads the models and shows any lineup message; with a false
     * one it acts on data.command and then reports the message as an error.
     */
    fun onResponse(mResponse: String) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            // Cleared on every response, successful or not.
            if (isPlaying) isPlaying = false
            try {
                val json = JSONObject(mResponse)
                val isSuccess = json.getBoolean("status")
                if (isSuccess) {
                    val maintenance = json.getJSONObject("maintenance")
                    val isMaintained = maintenance.getBoolean("status")
                    if (isMaintained) {
                        val message = maintenance.getString("message")
                        DialogHelper.showPointsDialogWithContext(this, message)
                        // Maintenance stops here, before the new data is stored, so the screen
                        // keeps its old values.
                        return@runOnUiThread
                    }
                    try {
                        mScratchConfig = ScratchConfig(this)

                        val result = json.getJSONObject("data")
                        // The models are re-created only after the save; a failure anywhere in
                        // this block logs and returns with the old fields and text unchanged.
                        mUsers.saveData(result)

                        mUser = User(this)
                        mBalance = Balance(this)
                        mScratchConfig = ScratchConfig(this)
                    } catch (e: Exception) {
                        Log.e("Exception", "" + e.message)
                        return@runOnUiThread
                    }


                    try {

                        // Refreshes the cached values and labels the same way setContent does.
                        isAdmin = mUser.isAdmin == true
                        mCredits = mBalance.credits!!
                        mPoints = mBalance.points!!
                        mToken = mBalance.kin!!
                        mScratch = mUser.scratch!!

                        binding.pointsText.text = "\uD83D\uDD11 $mPoints"
                        binding.kinText.text = "\uD83D\uDC8E $mCredits"

                        // A missing "lineup" throws into the catch below, after the balances are
                        // already shown, so it only logs.
                        val lineup = json.getJSONObject("lineup")
                        val lineupStatus: Boolean = lineup.getBoolean("status")

                        if (lineupStatus) {
                            val lineupMessage = lineup.getString("message")
                            val commandType = lineup.getString("command")

                            if (commandType == "Secret") {
                                DialogHelper.showMessageDialog(
                                    this@ScratchActivity,
                                    lineupMessage
                                )
                                // The "Secret" command shows the same dialog but also overwrites
                                // the "SecretKey" preference entry; apply() writes it in the
                                // background.
                                val pref = getSharedPreferences("SecretKey", MODE_PRIVATE)
                                val editor = pref.edit()
                                editor.putString("SecretKey", "")
                                editor.apply()

                            } else {
                                DialogHelper.showMessageDialog(
                                    this@ScratchActivity,
                                    lineupMessage
                                )
                            }
                        }

                    } catch (e: Exception) {
                        Log.e("Exception", "" + e.message)
                    }


                } else {
                    val data = json.getJSONObject("data")
                    val error = json.getString("message")
                    // "banned" shows the dialog and closes the screen, the other three commands
                    // only show it, and an unknown command shows nothing here. Every case then
                    // goes on to onError.
                    when (data.getString("command")) {
                        "banned" -> {
                            // mAuth is set only by setContent's online branch.
                            DialogHelper.showAddPointsDialog(this, error, mAuth!!)
                            finish()
                        }

                        "logout", "update", "new_device" -> {
                            DialogHelper.showAddPointsDialog(this, error, mAuth!!)
                        }


                    }
                    // Ends in handleError, which hides the progress dialog and toasts the server's
                    // message.
                    onError(IOException(error))
                    return@runOnUiThread
                }
            } catch (e: Exception) {
                // Catches JSON errors such as a missing "status" or "data".
                handleError(e)
            }

        }
    }

    fun onError(mError: Exception) {
        runOnUiThread {
            handleError(mError)
        }
    }

    /**
     * Hides any progress dialog and toasts the message; only a message exactly equal to "timeout"
     * also goes through reportErrors.
     */
    private fun handleError(e: Exception) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            DialogHelper.showToast(applicationContext, e.message.toString())
            if (e.message == "timeout") {
                reportErrors(e)
            }
        }

    }

    /**
     * Unlike onError, it skips the "timeout" check and toasts directly.
     */
    fun onErrors(mError: Exception) {
        runOnUiThread {
            reportErrors(mError)
        }
    }

    private fun reportErrors(e: Exception) {
        runOnUiThread {
            DialogHelper.showProgress(this, false, "")
            DialogHelper.showToast(applicationContext, e.message.toString())
        }
    }

    fun onSuccessScratch() {
        runOnUiThread {
            handleScratchSuccess()
        }
    }


    /**
     * For credits = 7 both labels show 7 and mAddCredits becomes 7.0; offline, the labels and
     * mAddCredits keep their previous values.
     */
    fun onResultScratch(credits: Int) {
        runOnUiThread {
            if (DialogHelper.isOnline(this)) {
                binding.activeAdd.text = "$credits \uD83D\uDC8E"
                binding.lockedAdd.text = "$credits KIN Locked"
                mAddCredits = credits.toDouble()
                return@runOnUiThread
            }
            DialogHelper.showPointsDialog(this, resources.getString(R.string.device_offline))

        }

    }

    /**
     * Chooses the result dialog. With points at zero or below, admins get the out-of-credits
     * dialog, and others get the max dialog only when maxGame is set and equals mScratch exactly,
     * e.g. maxGame 10 and mScratch 10. With points left, non-admins get the max dialog when
     * mScratch >= maxGame (10 ≥ 10) and otherwise the bonus dialog (9 < 10). Admins always get the
     * bonus dialog.
     */
    private fun handleScratchSuccess() {
        if (mScratchSuccess) {
            if (mPoints <= 0) {
                if (isAdmin) {
                    showDialogPoints(false)
                } else {
                    val maxGame = mScratchConfig.maxGame
                    if (maxGame != null && maxGame == mScratch) {
                        showDialogMax("You have reached your maximum playing today")
                    } else {
                        showDialogPoints(false)
                    }
                }
            } else {
                if (!isAdmin) {
                    // Throws if the config has no maxGame, unlike the null check in the
                    // zero-points branch.
                    val maxGame = mScratchConfig.maxGame!!

                    if (mScratch >= maxGame) {
                        showDialogMax("You have reached your maximum playing today")
                    } else {
                        showDialogPoints(true)
                    }
                } else {
                    showDialogPoints(true)
                }
            }
            // Cleared whichever dialog was shown, so a second scratch event cannot open another
            // before the points dialog's button is pressed.
            mScratchSuccess = false
        }
    }

    /**
     * The view goes into the container right away, before loading finishes; if loading fails,
     * StartApp is asked for a banner and the Unity view stays in place.
     */
    private fun showBannerUnity() {
        val bannerAdContainer = findViewById<RelativeLayout>(R.id.banner_container_scratch)

        val bannerAd = BannerView(this, "Banner_Android", UnityBannerSize(320, 50))

        val adListener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerAdView: BannerView?) {

            }

            override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
                showBannerStartApp()
            }

            override fun onBannerClick(bannerAdView: BannerView?) {
            }

            override fun onBannerLeftApplication(bannerAdView: BannerView?) {
            }
        }

        bannerAd.setListener(adListener)

        bannerAd.load()

        bannerAdContainer.addView(bannerAd)
    }

    /**
     * The StartApp banner enters the layout only through BannerAdListener.onReceiveAd, when an ad
     * arrives.
     */
    private fun showBannerStartApp() {
        val banner = findViewById<RelativeLayout>(R.id.banner_container_scratch)
        Banner(this).setBannerListener(BannerAdListener(banner, this))

    }

    private inner class BannerAdListener(
        private val mBannerAdContainer: RelativeLayout,
        private val mActivity: ScratchActivity
    ) : BannerListener {

        override fun onReceiveAd(view: View?) {
            mBannerAdContainer.addView(view)
        }

        override fun onFailedToReceiveAd(view: View?) {
            // Unity has failed already: neither network has a banner
        }

        override fun onClick(view: View?) {
            // Ad clicked
        }

        override fun onImpression(view: View?) {
            // Ad Impression
        }
    }

    /**
     * A null ad shows nothing and falls back to nothing.
     */
    private fun showInterstitialUnity(ad: InterstitialAd?) {
        val showCallback = object : IInterstitialAdShowListener {
            override fun onInterstitialShowed(ad: InterstitialAd?) {
                // Called when the ad is shown successfully
            }

            override fun onInterstitialClicked(ad: InterstitialAd?) {
                // Called when the ad is clicked
            }

            override fun onInterstitialClosed(ad: InterstitialAd?) {
                // Called when the ad is closed
            }

            override fun onInterstitialFailedShow(ad: InterstitialAd?, error: ShowError?, message: String?) {
                // Called when the ad fails to show
                showInterstitialStartApp()
            }
        }
        ad?.show(showCallback)
    }

    fun showInterstitialStartApp() {
        StartAppAd.showAd(this)
    }

    /**
     * The show callback carries the api name, so the reward can trigger that request.
     */
    private fun showRewardedUnity(ad: RewardedAd, api: String, context: Context) {
        val showCallback = RewardedShowCallback(context, this, api)
        ad.show(showCallback)
    }

    /**
     * The api request is sent only from onUserRewarded, so closing the ad early sends no claim; a
     * failed show moves on to StartApp.
     */
    private inner class RewardedShowCallback(
        private val mContext: Context,
        private val activity: ScratchActivity,
        private val api: String
    ) : IRewardedAdShowListener {

        override fun onRewardedShowed(ad: RewardedAd?) {
            // Called when the ad is shown successfully
            DialogHelper.showProgress(mContext, false, "")
        }

        override fun onRewardedClicked(ad: RewardedAd?) {
            // Called when the ad is clicked
        }

        override fun onRewardedClosed(ad: RewardedAd?) {
            // Called when the ad is closed
        }

        override fun onRewardedFailedShow(ad: RewardedAd?, error: ShowError?, message: String?) {
            // Called when the ad fails to show
            activity.loadRewardedStartApp(api, mContext)
        }

        override fun onUserRewarded(ad: RewardedAd?, reward: IReward?) {
            // Called when the user receives a reward
            activity.sendToApiServer(api)
        }

    }

    /**
     * Swaps the no-op video listener from loadRewardedStartApp for one that sends the request when
     * the video completes.
     */
    fun showRewardedStartApp(senderType: String, context: Context) {
        val showCallback = RewardDisplayCallback(context)

        mStartAppAd?.setVideoListener {
            sendToApiServer(senderType)
        }

        mStartAppAd?.showAd(showCallback)
    }


    /**
     * Hides the progress dialog whether or not the ad is displayed.
     */
    private class RewardDisplayCallback(private val mContext: Context) : AdDisplayListener {
        override fun adHidden(ad: Ad?) {

        }

        override fun adDisplayed(ad: Ad?) {
            DialogHelper.showProgress(mContext, false, "")
        }

        override fun adClicked(ad: Ad?) {

        }

        override fun adNotDisplayed(ad: Ad?) {
            DialogHelper.showProgress(mContext, false, "")
        }
    }

    /**
     * Loads and then shows at once; a load failure goes straight to the StartApp rewarded path
     * with the same api name and context.
     */
    private fun loadAdRewardUnity(context: Context, api: String) {
        val rewardedAd = RewardedAd(this, "Rewarded_Android")

        val adLoadCallback = object : IRewardedAdLoadListener {
            override fun onRewardedLoaded(ad: RewardedAd?) {
                // Called when the ad is loaded successfully
                ad?.let {
                    showRewardedUnity(ad, api, context)
                }

            }

            override fun onRewardedFailedLoad(ad: RewardedAd?, error: LoadError?, message: String?) {
                // Called when the ad fails to load
                loadRewardedStartApp(api, context)
            }

        }

        rewardedAd.load(adLoadCallback)
    }

    /**
     * Each call replaces mStartAppAd with a new instance, and showing waits until its ad is
     * received.
     */
    fun loadRewardedStartApp(senderType: String, context: Context) {

        // No-op video listener; the rewarding one is set when the ad is shown
        mStartAppAd = StartAppAd(this).apply { setVideoListener { } }

        val adEventListener = object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                showRewardedStartApp(senderType, context)
            }

            override fun onFailedToReceiveAd(ad: Ad?) {
                // Unity has failed already: neither network has an ad
                DialogHelper.showProgress(context, false, "")
            }
        }

        mStartAppAd?.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener)
    }

    /**
     * The ad is shown as soon as it loads; any load failure shows a StartApp interstitial instead.
     */
    private fun loadInterstitialUnity() {
        val interstitialAd = InterstitialAd(this, "Interstitial_Android")
        val adLoadCallback = object : IInterstitialAdLoadListener {
            override fun onInterstitialLoaded(ad: InterstitialAd?) {
                showInterstitialUnity(ad)
            }

            override fun onInterstitialFailedLoad(
                ad: InterstitialAd?,
                error: LoadError?,
                message: String?
            ) {
                showInterstitialStartApp()
            }
        }
        interstitialAd.load(adLoadCallback)
    }

    /**
     * Cannot be cancelled. Online, its button shows an interstitial and dismisses; offline, it
     * also opens the offline dialog and its button only dismisses. Neither path resets the scratch
     * view or mScratchSuccess.
     */
    private fun showDialogMax(instructions: String) {
        val dialog = Dialog(this)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.maximum_points)

            val message = findViewById<TextView>(R.id.title_text_points)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)

            message.text = instructions

            val spinButton = findViewById<AppCompatButton>(R.id.ok_btn)
            if (DialogHelper.isOnline(this@ScratchActivity)) {
                spinButton.setOnClickListener {
                    loadInterstitialUnity()
                    dismiss()
                }

            } else {
                DialogHelper.showPointsDialog(
                    this@ScratchActivity,
                    "No Internet Connection please check your internet connection."
                )
                spinButton.setOnClickListener { dismiss() }

            }
            show()
        }


    }

    /**
     * addPoints true shows the bonus layout with mAddCredits; false shows out-of-credits and the
     * button sends nothing. Offline, only the offline dialog is added and the button just
     * dismisses.
     */
    private fun showDialogPoints(addPoints: Boolean) {
        val dialog = Dialog(this)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_coins)

            val imageView = findViewById<ImageView>(R.id.points_image)
            val title = findViewById<TextView>(R.id.title_text_points)
            val diamond = findViewById<TextView>(R.id.kin_active)
            val lock = findViewById<TextView>(R.id.point_add)
            val spinButton = findViewById<AppCompatButton>(R.id.add_btn)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)

            if (DialogHelper.isOnline(this@ScratchActivity)) {

                if (addPoints) {
                    imageView.setImageResource(R.drawable.loyalty_program)
                    title.text = resources.getString(R.string.bonus_message)
                    lock.visibility = View.GONE
                    diamond.visibility = View.VISIBLE
                    diamond.text = "$mAddCredits \uD83D\uDC8E"
                    spinButton.text = resources.getString(R.string.spin_now)
                } else {
                    imageView.setImageResource(R.drawable.loyalty_program)
                    title.text = resources.getString(R.string.out_of_credits)
                    lock.visibility = View.GONE
                    diamond.visibility = View.GONE
                    spinButton.text = resources.getString(R.string.ok_lets_go)
                }

                spinButton.setOnClickListener {
                    if (addPoints) {
                        // For 20.0 it offers the rewarded-ad dialog; for 10.0 it sends the claim
                        // at once.
                        if (mAddCredits >= 15.0) {
                            showDialog()
                        } else {
                            sendToApiServer("GameScratch")

                        }
                    }
                    // Runs for both layouts after any request starts, readying the card and the
                    // result gate for the next scratch.
                    dismiss()
                    binding.scratchViewLayout.resetScratch()
                    mScratchSuccess = true
                }
            } else {
                DialogHelper.showPointsDialog(this@ScratchActivity, resources.getString(R.string.device_offline))
                spinButton.setOnClickListener { dismiss() }
            }
            show()
        }
    }

    /**
     * The claim button shows the ad-loading progress and starts the rewarded flow for
     * "GameScratch"; cancel only dismisses, so no claim is sent for this scratch.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_coins)

            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)

            val imageView = findViewById<ImageView>(R.id.points_image)
            val title = findViewById<TextView>(R.id.title_text_points)
            val diamond = findViewById<TextView>(R.id.kin_active)
            val lock = findViewById<TextView>(R.id.point_add)
            val spinButton = findViewById<AppCompatButton>(R.id.add_btn)
            val cancelButton = findViewById<AppCompatButton>(R.id.cancel_btn)

            diamond.visibility = View.GONE
            cancelButton.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.loyalty_program)
            spinButton.text = getString(R.string.claim_bonus_now)
            title.text = getString(R.string.double_earn_string)
            lock.text = getString(R.string.double_earn_string_two)
            spinButton.setOnClickListener {
                dismiss()
                try {
                    val loading = getString(R.string.ad_loading)
                    DialogHelper.showProgress(this@ScratchActivity, true, loading)
                    loadAdRewardUnity(this@ScratchActivity, "GameScratch")
                } catch (e: Exception) {
                }

            }
            cancelButton.setOnClickListener {
                dismiss()
            }
            show()
        }
    }
}
