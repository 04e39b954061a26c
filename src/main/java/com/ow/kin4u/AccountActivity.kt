/*
 * Shows the user's account screen. It reads the stored user, balance and withdraw settings into
 * fields and displays them, and it offers dialogs to buy keys, withdraw, enter a giveaway code or
 * write to support. The login, buy, withdraw and giveaway actions all go through sendToApiServer,
 * which fills the shared jsonSender and index fields, builds a signed request and enqueues it with
 * an AccountCallback. Replies come back through onResponse, onError and onErrors, which switch to
 * the UI thread, and handleResponse then refreshes the stored data and the shown balances or opens
 * server dialogs. Dialog inputs such as mBuyKeys, mFrom, mAmount, mDestination and mCodeGiveaway
 * must be set before sendToApiServer runs, because it reads them from the fields rather than
 * taking them as arguments.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityAccountBinding
import com.ow.kin4u.model.config.WithdrawConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.AccountCallback
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.LoadError
import java.io.IOException
import java.security.MessageDigest
import org.json.JSONObject

class AccountActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountBinding
    private var mAuth: FirebaseAuth? = null
    /**
     * Holds whichever buy-keys, giveaway, support or withdraw dialog was opened last. Each show
     * method replaces it, and the dismiss helpers close the one held at that moment.
     */
    private var mDialog: Dialog?= null
    private var isAdmin: Boolean = false
    /**
     * mPoints, mCredits and mToken copy the Balance values; setContent and a successful reply
     * refresh them. A dialog shows the values as they were when it opened.
     */
    private var mPoints: Int = 0
    private var mCredits: Double = 0.0
    private var mToken: Double = 0.0
    /**
     * Number of keys the user asked to buy. It is set just before sendToApiServer("BuysPoints")
     * and sent as points.
     */
    private var mBuyKeys: Int = 0
    /**
     * Number passed to buildSignedRequest together with the body. Each command branch in
     * sendToApiServer sets its own value before sending.
     */
    private var index: Int = 0
    /**
     * Body of the request being built. It is kept between calls, and each handled command replaces
     * it before it is sent.
     */
    private var jsonSender: JSONObject? = null

    private lateinit var mWithdrawConfig: WithdrawConfig
    /**
     * Read from the SecretKey preference in setContent. It is sent as secretKey with buy requests
     * and as the secret with withdraw requests.
     */
    private var mSecretKey = ""
    /**
     * Starts as wallet. The buy-keys buttons set it to diamonds or kin before BuysPoints, which
     * reads it.
     */
    private var mFrom = "wallet"
    /**
     * mAmount and mDestination hold the raw text from the withdraw dialog. WithdrawUser reads them
     * after the dialog has checked them.
     */
    private var mAmount = ""
    private var mDestination = ""
    private var mCodeGiveaway = ""
    /**
     * mUser and mBalance are lateinit. They are assigned in setContent's try block or in
     * handleResponse, and reading them before either assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUser: User
    private lateinit var mBalance: Balance
    /**
     * Created on first use, which in this code is when handleResponse saves reply data.
     */
    private val mUsers: UserStore by lazy {
        UserStore(this)
    }
    /**
     * Loads the Unity interstitial for the Interstitial_Android placement. A loaded ad is shown at
     * once, and a failed load shows a StartApp ad instead.
     */
    private fun loadInterstitialUnity(context: Context) {
        val interstitialAd = InterstitialAd(this, "Interstitial_Android")

        interstitialAd.load(object : IInterstitialAdLoadListener {
            override fun onInterstitialLoaded(ad: InterstitialAd) {
                showInterstitialUnity(ad, context)
            }

            override fun onInterstitialFailedLoad(ad: InterstitialAd, e: LoadError, s: String) {
                showInterstitialStartApp()
            }
        })
    }

    /**
     * The listener hides the progress dialog on each show callback and falls back to StartApp when
     * showing fails. A null ad shows nothing, because of the safe call.
     */
    private fun showInterstitialUnity(ad: InterstitialAd?, context: Context) {
        val showListener = InterstitialShowListener(context, this)
        ad?.show(showListener)
    }

    /**
     * panggil iklan interestitial startapp
     *
     */
    fun showInterstitialStartApp() {
        // The progress dialog is hidden right after the StartApp ad is requested, without waiting
        // for that ad.
        StartAppAd.showAd(this)
        DialogUtils.DialogHelper.showProgress(this, false, "")
    }

    /**
     * Both branches hide the progress dialog and toast the message. A message of exactly timeout
     * also posts onErrors, which hides progress again and toasts the same text a second time.
     */
    private fun handleError(mError: Exception) = if (mError.message == "timeout") {
        DialogUtils.DialogHelper.showProgress(this, false, "")
        DialogUtils.DialogHelper.showToast(applicationContext, mError.message.toString())
        onErrors(mError)
    } else {
        DialogUtils.DialogHelper.showProgress(this, false, "")
        DialogUtils.DialogHelper.showToast(applicationContext, mError.message.toString())
    }

    /**
     * These three entry points post their work with runOnUiThread, so they can be called from a
     * network callback thread while the dialogs and views they touch change only on the UI thread.
     */
    fun onResponse(mResponse: String) = runOnUiThread { handleResponse(mResponse) }
    fun onError(mError: Exception) = runOnUiThread { handleError(mError) }
    fun onErrors(mError: Exception) = runOnUiThread { reportErrors(mError) }
    private fun reportErrors(mError: Exception) = DialogUtils.DialogHelper.run {
        showProgress(this@AccountActivity, false, "")
        showToast(applicationContext, mError.message.toString())
    }

    /**
     * Handles a JSON reply in three stages: the status check, the data or maintenance part, and
     * then the lineup part. A parse or key error in the first stage, or in the lineup stage, is
     * reported through onError and stops processing.
     */
    private fun handleResponse(mResponse: String): Unit = DialogUtils.DialogHelper.run {
        showProgress(this@AccountActivity, false, "")
        val response: JSONObject
        try {
            response = JSONObject(mResponse)
            val success: Boolean = response.getBoolean("status")
            // A false status reads data.command. If data or command is missing, getJSONObject or
            // getString throws, and the outer catch reports that exception instead.
            if (!success) {
                val data = response.getJSONObject("data")
                val jsonMessage = response.getString("message")
                val command = data.getString("command")
                // banned shows the message and also finishes the activity. logout, update and
                // new_device only show it, and any other command shows nothing here. The message
                // is then raised as an IOException in every case, so it also appears as a toast.
                when (command) {
                    "banned" -> run {
                        DialogUtils.DialogHelper.showAddPointsDialog(
                            this@AccountActivity, jsonMessage, mAuth!!
                        )
                        finish()
                    }
                    "logout" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(
                            this@AccountActivity, jsonMessage, mAuth!!
                        )
                    }
                    "update" -> DialogUtils.DialogHelper.showAddPointsDialog(
                        this@AccountActivity, jsonMessage, mAuth!!
                    )
                    "new_device" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(
                            this@AccountActivity, jsonMessage, mAuth!!
                        )
                    }
                }
                onError(IOException(jsonMessage))
                return
            } else {
                // A true status must carry a maintenance object, or the outer catch reports the
                // error. While maintenance is on, only its message is shown, and the return skips
                // the lineup part.
                val maintenance = response.getJSONObject("maintenance")
                val isMaintenance = maintenance.getBoolean("status")
                if (isMaintenance) {
                    val maintenanceMessage = maintenance.getString("message")
                    DialogUtils.DialogHelper.showPointsDialogWithContext(this@AccountActivity, maintenanceMessage)
                    return
                } else {
                    try {
                        // saveData runs before User, Balance and WithdrawConfig are built again. A
                        // failure in any of these steps is only logged, which leaves the earlier
                        // fields and texts on screen, and processing still goes on to lineup.
                        mUsers.saveData(response.getJSONObject("data"))
                        this@AccountActivity.mUser = User(this@AccountActivity)
                        mBalance = Balance(this@AccountActivity)
                        isAdmin = mUser.isAdmin == true
                        // The !! turns a null balance field into an exception caught just below,
                        // so the remaining field and text updates are skipped.
                        mCredits = mBalance.credits!!
                        mPoints = mBalance.points!!
                        mToken = mBalance.kin!!
                        binding.pointsText.text = "\uD83D\uDD11 $mPoints"
                        binding.kinText.text = "\uD83D\uDC8E $mCredits"
                        binding.textEmail.text = mUser.email
                        mWithdrawConfig = WithdrawConfig(this@AccountActivity)
                    } catch (e: Exception) {
                        Log.e("Exception", "${e.message}")
                    }

                }
            }
        } catch (ex: Exception) {
            onError(ex)
            return
        }
        // Reached for each successful reply that is not in maintenance, even when the data step
        // failed. A missing lineup key throws and is reported through onError.
        try {
            val jsonObjLineUp = response.getJSONObject("lineup")
            val success: Boolean = jsonObjLineUp.getBoolean("status")
            if (success) {
                val jsonMessage = jsonObjLineUp.getString("message")
                val command = jsonObjLineUp.getString("command")
                // Both branches show the message in the same non-cancelable admin_dialog, which
                // only its button closes. Only the Secret command also clears the stored key.
                if (command == "Secret") {
                    val dialog = Dialog(this@AccountActivity)
                    dialog.run {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.admin_dialog)
                        val message = findViewById<TextView>(R.id.title_text_points)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        setCancelable(false)
                        message.text = jsonMessage
                        val dismissBtn = findViewById<AppCompatButton>(R.id.ok_btn)
                        dismissBtn.setOnClickListener { dialog.dismiss() }
                        show()
                    }
                    // Only the preference is emptied. mSecretKey keeps the value read in
                    // setContent, so later requests from this activity instance still carry it
                    // until setContent runs again.
                    val prefs = getSharedPreferences("SecretKey", Context.MODE_PRIVATE)
                    prefs.edit().putString("SecretKey", "").apply()
                } else {
                    val dialog = Dialog(this@AccountActivity)
                    dialog.run {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.admin_dialog)
                        val message = findViewById<TextView>(R.id.title_text_points)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        setCancelable(false)
                        message.text = jsonMessage
                        val dismissBtn = findViewById<AppCompatButton>(R.id.ok_btn)
                        dismissBtn.setOnClickListener { dialog.dismiss() }
                        show()
                    }
                }
            }
        } catch (ex: Exception) {
            onError(ex)
            return
        }
    }

    /**
     * Builds the body for one of four commands and sends it. mCurrentUser!! throws when no
     * Firebase user is signed in, so every branch needs a signed-in user.
     */
    private fun sendToApiServer(command: String) = ApiClient.RequestFactory.run {
        val mCurrentUser = mAuth?.currentUser
        when (command) {
            "LoginUser" -> {
                val loading = getString(R.string.loading)
                DialogUtils.DialogHelper.showProgress(this@AccountActivity, true, loading)
                // The login body comes from buildLoginParams, with an empty string as its third
                // argument.
                jsonSender = buildLoginParams(this@AccountActivity, mCurrentUser!!, "")
                index = 2
            }
            "BuysPoints" -> {
                val loading = getString(R.string.loading)
                DialogUtils.DialogHelper.showProgress(this@AccountActivity, true, loading)
                val currentUser = mCurrentUser!!
                val credits = mBuyKeys
                val secret = mSecretKey
                val from = mFrom
                // The email comes from the stored User. If building User throws, the Firebase
                // user's email is used instead, and calling toString on a null email gives the
                // text null.
                val email = try {
                    val user = User(this@AccountActivity)
                    user.email
                } catch (e: Exception) {
                    currentUser.email.toString()
                }
                jsonSender = JSONObject()
                jsonSender!!.put("email", email)
                jsonSender!!.put("points", credits)
                jsonSender!!.put("from", from)
                jsonSender!!.put("secretKey", secret)
                // putFields gets the current time, 1000L, the body and three names. Its result,
                // with the device id and the email appended, is hashed with MD5, and that hash is
                // sent under device_id.
                val jsonData = JsonFieldHelper.putFields(System.currentTimeMillis(), 1000L, jsonSender!!, "timestamp", "requests", "BuysPoints").append(ApiClient.deviceIdProvider.getDeviceId(this@AccountActivity)).append(email)
                val bytes = jsonData.toString().toByteArray()
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                val digest: ByteArray = md.digest(bytes)
                val sb = StringBuilder()
                // Each digest byte becomes two hex digits. Masking with 0xff turns a byte of -1
                // into 255, written ff, and 10 becomes a, padded to 0a. The 16 MD5 bytes therefore
                // give a 32-character string.
                for (aMsign in digest) {
                    var output: String = Integer.toHexString(aMsign.toInt() and 0xff)
                    if (output.length == 1) {
                        sb.append("0")
                    }
                    sb.append(output)
                }
                val signature = sb.toString()
                // device_id and version are put after the hashed text was turned into a string, so
                // neither value is part of that hash.
                jsonSender!!.put("device_id", signature)
                jsonSender!!.put("version", 15)
                index = 9
            }
            "WithdrawUser" -> {
                val loading = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this@AccountActivity, true, loading)
                val destination = mDestination
                val amount = mAmount.toDouble()
                val from = "apps"
                val secret = mSecretKey
                jsonSender = buildWithdrawParams(this@AccountActivity, mCurrentUser!!, destination, amount, from, secret)
                index = 8
            }
            "Giveaway" -> {
                val loading = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this@AccountActivity, true, loading)
                val currentUser = mCurrentUser!!
                val code = mCodeGiveaway
                val email = try {
                    val user = User(this@AccountActivity)
                    user.email
                } catch (e: Exception) {
                    currentUser.email.toString()
                }
                jsonSender = JSONObject()
                jsonSender!!.put("email", email)
                jsonSender!!.put("code", code)
                // Giveaway uses the same hashing scheme as BuysPoints but passes Giveaway as the
                // last name, and its body carries only the email and the code before device_id and
                // version.
                val jsonData = JsonFieldHelper.putFields(System.currentTimeMillis(), 1000L, jsonSender!!, "timestamp", "requests", "Giveaway").append(ApiClient.deviceIdProvider.getDeviceId(this@AccountActivity)).append(email)
                val bytes = jsonData.toString().toByteArray()
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                val digest: ByteArray = md.digest(bytes)
                val sb = StringBuilder()
                for (aMsign in digest) {
                    var output: String = Integer.toHexString(aMsign.toInt() and 0xff)
                    if (output.length == 1) {
                        sb.append("0")
                    }
                    sb.append(output)
                }
                val signature = sb.toString()
                jsonSender!!.put("device_id", signature)
                jsonSender!!.put("version", 15)
                index = 13
            }
        }
        // The body is signed together with index, sent through the shared client, and traced by
        // Firebase Performance. The reply goes to an AccountCallback built on this activity.
        jsonSender?.run {
            val request = ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this@AccountActivity)
            val call = ApiClient.client.newCall(request)
            FirebasePerfOkHttpClient.enqueue(call, AccountCallback(this@AccountActivity))
        }
    }

    /**
     * Firebase is initialized and mAuth is set first, because sendToApiServer and handleResponse
     * both dereference mAuth.
     */
    private fun setContent() {
        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()

        // Any failure while reading stored data, such as a null balance field hitting !!, sends a
        // login request and a panel request instead. The fields then keep their defaults until a
        // reply reaches handleResponse.
        try {
            mUser = User(this)
            mBalance = Balance(this)
            mWithdrawConfig = WithdrawConfig(this)
            Log.e("mWithdrawConfig", mWithdrawConfig.toString())
            isAdmin = mUser.isAdmin == true
            mCredits = mBalance.credits!!
            mPoints = mBalance.points!!
            mToken = mBalance.kin!!
            binding.pointsText.text = "\uD83D\uDD11 $mPoints"
            binding.kinText.text = "\uD83D\uDC8E $mCredits"
            binding.textEmail.text = mUser.email
        } catch (e: Exception) {
            sendToApiServer("LoginUser")
            ApiClient.RequestFactory.sendPanelRequest(this)
        }

        val prefs = getSharedPreferences("SecretKey", Context.MODE_PRIVATE)
        // The key is read only once here, with an empty string as the default when nothing is
        // stored.
        mSecretKey = prefs.getString("SecretKey", "").toString()
        binding.apply {
            // Listeners given as method references must take a View, which is why
            // openTransactions, openTermsPage, openStake and the dismiss helpers have an unused
            // view parameter.
            transactionHistory.setOnClickListener(this@AccountActivity::openTransactions)
            buyKeyBtn.setOnClickListener { showDialogBuyKeys() }
            redeemDiamond.setOnClickListener { showWithdraw() }
            redeemCode.setOnClickListener {
                startActivity(Intent(this@AccountActivity, ReferralActivity::class.java))
            }
            prvicyPolicyBtn.setOnClickListener {
                startActivity(Intent(this@AccountActivity, PrivacyActivity::class.java).putExtra("Intent", "privacy"))
            }
            termAndConditionBtn.setOnClickListener(this@AccountActivity::openTermsPage)
            supportBtn.setOnClickListener { showDialogSupport() }
            stakeBtn.setOnClickListener(this@AccountActivity::openStake)
            giveawayBtn.setOnClickListener { showDialogGiveaway() }
        }
    }


    private fun openTransactions(view: View) {
        startActivity(Intent(this, TransactionActivity::class.java))
    }

    fun openTermsPage(view: View) {
        startActivity(Intent(this, PrivacyActivity::class.java).putExtra("Intent", "terms"))
    }

    fun openStake(view: View) {
        startActivity(Intent(this, StakeActivity::class.java))
    }

    /**
     * Opens the non-cancelable buy-keys dialog. The two buy buttons differ only in the mFrom value
     * and the minimum text they show.
     */
    private fun showDialogBuyKeys() {
        mDialog = Dialog(this)
        mDialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.buy_keys)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            val warningTxt = findViewById<TextView>(R.id.min_text)
            val tokenTxt = findViewById<TextView>(R.id.keys_text)
            val creditsTxt = findViewById<TextView>(R.id.diamond_text)
            val kinRpTxt = findViewById<TextView>(R.id.token_text)
            val buysPointKin = findViewById<EditText>(R.id.swap_edit_text)
            val btnKeysCredits = findViewById<AppCompatButton>(R.id.buy_with_diamond_btn)
            val btnKeysKin = findViewById<AppCompatButton>(R.id.buy_with_kin_btn)
            val btnCancelKeyBuy = findViewById<AppCompatButton>(R.id.cancel_btn)

            // The texts use mPoints, mCredits and mToken as they are when the dialog opens. They
            // are not refreshed while it stays open.
            warningTxt.text = "Minimum purchase of\n10 \uD83D\uDD11 = 100 \uD83D\uDC8E\nor\n10 \uD83D\uDD11 = 100 KIN"
            tokenTxt.text = "\uD83D\uDD11 $mPoints"
            creditsTxt.text = "\uD83D\uDC8E $mCredits"
            kinRpTxt.text = "$mToken"
            btnKeysCredits.text = "With Diamond"
            btnKeysKin.text = "With KIN"
            btnCancelKeyBuy.text = "Cancel"

            btnKeysCredits.setOnClickListener {

                val amount = buysPointKin.text.toString()
                Log.e("showDialogBuyKeys", amount)
                // Input must parse as Int. abc or an empty field shows amount_required. 9 shows
                // the minimum toast. 25 closes the dialog and, when online, sets mBuyKeys to 25
                // and mFrom to diamonds.
                if (amount.toIntOrNull() == null) {
                    buysPointKin.error = getString(R.string.amount_required)
                    val emptyAmount = getString(R.string.amount_required)
                    Toast.makeText(this@AccountActivity, emptyAmount, Toast.LENGTH_SHORT).show()
                } else {
                    val amountInt = amount.toInt()
                    if(amountInt >= 10 ) {
                        // The dialog closes before the online check, so when offline the user sees
                        // no_internet and must open the dialog again.
                        mDialog!!.dismiss()
                        if (DialogUtils.DialogHelper.isOnline(this@AccountActivity)) {
                            // The ad load starts before the request. mBuyKeys and mFrom must be
                            // set before sendToApiServer, because it reads them from the fields.
                            loadInterstitialUnity(this@AccountActivity)
                            mBuyKeys = amount.toInt()
                            mFrom = "diamonds"
                            sendToApiServer("BuysPoints")
                        } else DialogUtils.DialogHelper.showPointsDialog(
                            this@AccountActivity, resources.getString(R.string.no_internet)
                        )
                    } else{
                        Toast.makeText(this@AccountActivity, "Minimum purchase of\n10 \uD83D\uDD11 = 100 \uD83D\uDC8E", Toast.LENGTH_SHORT).show()
                    }

                }
            }

            // Same checks as the diamond button, with the same minimum of 10, but mFrom is set to
            // kin.
            btnKeysKin.setOnClickListener {
                val amount = buysPointKin.text.toString()
                Log.e("showDialogBuyKeys", amount)
                if (amount.toIntOrNull() == null) {
                    buysPointKin.error = getString(R.string.amount_required)
                    val emptyAmount = getString(R.string.amount_required)
                    Toast.makeText(this@AccountActivity, emptyAmount, Toast.LENGTH_SHORT).show()
                } else {
                    val amountInt = amount.toInt()
                    if(amountInt >= 10 ) {
                        mDialog!!.dismiss()
                        if (DialogUtils.DialogHelper.isOnline(this@AccountActivity)) {
                            loadInterstitialUnity(this@AccountActivity)
                            mBuyKeys = amount.toInt()
                            mFrom = "kin"
                            sendToApiServer("BuysPoints")
                        } else DialogUtils.DialogHelper.showPointsDialog(
                            this@AccountActivity, resources.getString(R.string.no_internet)
                        )
                    } else{
                        Toast.makeText(this@AccountActivity, "Minimum purchase of\n10 \uD83D\uDD11 = 100 KIN", Toast.LENGTH_SHORT).show()
                    }

                }
            }
            btnCancelKeyBuy.setOnClickListener(this@AccountActivity::dismissBuyKeysDialog)
            show()
        }
    }

    private fun dismissBuyKeysDialog(view: View) {
        mDialog!!.dismiss()
    }

    /**
     * Opens a non-cancelable giveaway dialog whose submit button passes the code field to
     * submitGiveawayCode.
     */
    private fun showDialogGiveaway() {
        mDialog = Dialog(this)
        mDialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.giveaway_layout)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            val codeEditText = findViewById<EditText>(R.id.code_edit_text)
            val btnSubmitCode = findViewById<AppCompatButton>(R.id.submit_btn)
            val btnCancelKeyBuy = findViewById<AppCompatButton>(R.id.cancel_btn)

            btnSubmitCode.setOnClickListener { submitGiveawayCode(codeEditText, it) }

            btnCancelKeyBuy.setOnClickListener(this@AccountActivity::dismissGiveawayDialog)
            show()
        }
    }
    private fun dismissGiveawayDialog(view: View) {
        mDialog!!.dismiss()
    }

   /**
    * The code is trimmed, so input of only spaces counts as empty and keeps the dialog open with
    * an error. A non-empty code is sent before the dialog closes, and there is no online check on
    * this path.
    */
   private fun submitGiveawayCode(codeEditText: EditText, view: View) = codeEditText.run {
       mCodeGiveaway = text.toString().trim()

       if (mCodeGiveaway.isNotEmpty()) {
            Log.e("send", mCodeGiveaway)
            sendToApiServer("Giveaway")
            mDialog?.dismiss()
        } else {
            error = "Code cannot be empty"
            Toast.makeText(this@AccountActivity, "Code cannot be empty", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Opens a non-cancelable support dialog that hands the subject and message to an email app
     * chosen by the user.
     */
    fun showDialogSupport() {
        mDialog = Dialog(this)
        mDialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(R.layout.support_layout)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            val subjectEdit = findViewById<EditText>(R.id.subject_text)
            val messageEdit = findViewById<EditText>(R.id.editTextMessage)
            val btnSend = findViewById<AppCompatButton>(R.id.save_btn)
            val btnCancelKeyBuy = findViewById<AppCompatButton>(R.id.cancel_btn)
            // An empty subject or message is still sent. The recipient comes from the SUPPORT
            // string, and the message/rfc822 type targets apps that handle email.
            btnSend.setOnClickListener {
                val subject = subjectEdit.text.toString().trim()
                val message = messageEdit.text.toString().trim()

                val sendMsg = Intent(Intent.ACTION_SEND)
                sendMsg.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.SUPPORT)))
                sendMsg.putExtra(Intent.EXTRA_SUBJECT, subject)
                sendMsg.putExtra(Intent.EXTRA_TEXT, message)
                sendMsg.type = "message/rfc822"
                startActivity(Intent.createChooser(sendMsg, "Select email"))
                mDialog?.dismiss()
            }
            btnCancelKeyBuy.setOnClickListener(this@AccountActivity::dismissSupportDialog)
            show()
        }
    }

    private fun dismissSupportDialog(view: View) = mDialog!!.dismiss()

    /**
     * Opens the withdraw dialog. It checks the amount and destination and sends WithdrawUser only
     * when the amount lies between the config minimum and mCredits.
     */
    private fun showWithdraw() {
        // Read here when no reply has read it yet (no stored user and the login reply failed)
        if (!::mWithdrawConfig.isInitialized) mWithdrawConfig = WithdrawConfig(this)
        mDialog = Dialog(this)
        mDialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // withdraw dialog layout
            setContentView(R.layout.dialog_withdraw)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            val imageToken = findViewById<ImageView>(R.id.image_token)
            val feeTxt = findViewById<TextView>(R.id.fee_text)
            val kinTokenTxt = findViewById<TextView>(R.id.kin_token_text)
            val editAmount = findViewById<EditText>(R.id.active_edit_text)
            val editDestination = findViewById<EditText>(R.id.destination_edit_text)
            val btnSwap = findViewById<AppCompatButton>(R.id.swap_btn)
            val btnCancel = findViewById<AppCompatButton>(R.id.cancel_btn)

            imageToken.visibility = View.GONE
            // fee and apps come from WithdrawConfig, and a null value appears as the text null in
            // these templates.
            feeTxt.text = "Fee ${mWithdrawConfig.fee} \uD83D\uDD11"
            editAmount.hint = "Min ${mWithdrawConfig.apps} Diamonds"
            kinTokenTxt.text = "\uD83D\uDC8E $mCredits"
            btnSwap.text = getString(R.string.withdraw)
            btnCancel.text = getString(R.string.cancel)

            btnSwap.setOnClickListener {
                mAmount = editAmount.text.toString()
                mDestination = editDestination.text.toString()
                // With apps at 100 and mCredits at 250, an amount of 50 gives the minimum toast,
                // 300 gives Insufficient balance, and 150 closes the dialog and sends the request
                // when online. apps!! throws if the config has no minimum.
                if (mAmount.toDoubleOrNull() != null && mDestination.isNotEmpty()) {
                    if (mAmount.toDouble() >= mWithdrawConfig.apps!!) {
                        if (mAmount.toDouble() <= mCredits) {
                            mDialog!!.dismiss()
                            if (DialogUtils.DialogHelper.isOnline(this@AccountActivity)) {
                                sendToApiServer("WithdrawUser")
                            } else DialogUtils.DialogHelper.showPointsDialog(
                                this@AccountActivity, resources.getString(R.string.no_internet)
                            )
                        } else {
                            Toast.makeText(this@AccountActivity, "Insufficient balance", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val message = "Min ${mWithdrawConfig.apps} Diamonds"
                        Toast.makeText(this@AccountActivity, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Both checks run one after the other, so a bad amount and an empty
                    // destination together show two field errors and two toasts.
                    if (mAmount.toDoubleOrNull() == null) {
                        editAmount.error = getString(R.string.amount_required)
                        val emptyAmount = getString(R.string.amount_required)
                        Toast.makeText(this@AccountActivity, emptyAmount, Toast.LENGTH_SHORT).show()
                    }
                    if (mDestination.isEmpty()) {
                        editDestination.error = getString(R.string.destination_required)
                        val emptyDestination = getString(R.string.destination_required)
                        Toast.makeText(this@AccountActivity, emptyDestination, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            btnCancel.setOnClickListener { mDialog!!.dismiss() }
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before setContent, because
        // setContent writes balances into its views and wires its buttons.
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContent()
    }
}
