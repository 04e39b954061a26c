/*
 * Shows the user's referral code and referral count, lets them share or copy that code, and lets
 * them submit someone else's code to the server. On creation, setContent reads a Referrer and
 * fills the views; if that throws, it sends a login request instead. Submitting a code starts
 * loading an interstitial ad and, at the same time, enqueues a signed CheckCodeReferral request
 * whose reply goes to a ReferralCallback built with this activity. The public onResponse, onError
 * and onErrors do their work inside runOnUiThread, so they can be called from a network thread,
 * and each of them hides the progress dialog that sendToApiServer shows.
 */
package com.ow.kin4u

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityReferralBinding
import com.ow.kin4u.model.users.Referrer
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.DialogUtils.DialogHelper
import com.ow.kin4u.utils.ReferralCallback
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.LoadError
import org.json.JSONObject
import java.io.IOException
import java.security.MessageDigest

class ReferralActivity: AppCompatActivity() {

    /**
     * Rebuilt in setContent and again after a successful response; its code, count and referrer
     * are copied into the three fields below.
     */
    private var mReferrer: Referrer? = null
    /**
     * The user's own code, shown on screen, shared, copied, and compared case-insensitively with
     * any code the user enters.
     */
    private var mMycode = ""
    private var mCount = 0
    /**
     * Decides whether the input-code button is shown: if a Referrer had a null referrer, the
     * string template gives "null", which falls into the else branch and hides the button.
     */
    private var referral = ""
    private lateinit var binding: ActivityReferralBinding
    /*
        Firebase Auth
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Request body chosen by sendToApiServer, sent together with index; it keeps its last value
     * between calls.
     */
    private var jsonSender: JSONObject? = null
    private var index = 0
    /**
     * Set from the dialog's text field on submit and read later by the CheckCodeReferral branch.
     */
    private var mInputCode = ""

    /**
     * If the ad loads, it is shown; if it fails, a StartApp ad is shown instead. This runs while
     * the referral request is also in flight.
     */
    private fun loadInterstitialUnity(context: Context) {
        val interstitialAd = InterstitialAd(this, "Interstitial_Android")
        interstitialAd.load(
            object : IInterstitialAdLoadListener {
                override fun onInterstitialLoaded(ad: InterstitialAd) {
                    // Show the ad
                    showInterstitialUnity(ad, context)
                }

                override fun onInterstitialFailedLoad(ad: InterstitialAd, error: LoadError, message: String) {
                    // Show an alternative ad
                    showInterstitialStartApp()
                }
            })
    }

    /**
     * Also hides the progress dialog, which would otherwise stay up while the fallback ad is
     * shown.
     */
    fun showInterstitialStartApp() {
        StartAppAd.showAd(this)
        DialogUtils.DialogHelper.showProgress(this, false, "")
    }

    private fun showInterstitialUnity(ad: InterstitialAd?, context: Context) {
        val showListener = InterstitialShowListener(context, this)
        ad?.show(showListener)
    }

    /**
     * Shows the exception message as a toast; a message of exactly "timeout" also goes on to
     * onErrors, which shows the same toast a second time.
     */
    fun onError(e: Exception) {
        runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")
            val mContext = applicationContext
            DialogUtils.DialogHelper.showToast(mContext, e.message.toString())

            if (e.message == "timeout"){
                onErrors(e)
            }
        }
    }

    fun onErrors(e: Exception) {
        runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")
            val mContext = applicationContext
            DialogUtils.DialogHelper.showToast(mContext, e.message.toString())

        }
    }


    /**
     * Expected shape: a boolean "status"; on false, "data.command" and "message"; on true, a
     * "maintenance" object, "data" for UserStore, and an optional "lineup" popup. Each stage has
     * its own try, so a missing lineup does not undo the saved data.
     */
    fun onResponse(mResponse: String) {
        this.runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")
            val jsonObject: JSONObject
            try {

                // try to parse the data
                jsonObject = JSONObject(mResponse)
                // get the status of response
                val status    = jsonObject.getBoolean("status")
                // On a failed status, the command picks a dialog, and the message is then always
                // shown as a toast through onError. An unknown command gets only the toast, and a
                // missing "command" key throws into the catch below.
                if (!status) {
                    // status not ok request data
                    val data      = jsonObject.getJSONObject("data")
                    val message   = jsonObject.getString("message")
                    var sCommands = data.getString("command") ?: ""
                    // check and behave per command send back
                    when (sCommands) {
                        "banned" -> {
                            // Only "banned" also closes the activity; the other three commands
                            // show the same dialog and leave the screen open.
                            DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                            finish() // close the activity
                        }
                        "new_device" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                        "logout" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                        "update" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                    }
                    // pass exception message to error handler
                    onError(IOException(message))
                    // return do not execute below codes
                    return@runOnUiThread
                }
                // status is ok, check maintenance mode status
                val maintenance = jsonObject.getJSONObject("maintenance")
                // check if is active or not
                val maintenanceStats = maintenance.getBoolean("status")
                // if is maintenance mode is active
                if (maintenanceStats) {
                    // notify user
                    val maintenanceMessage = maintenance.getString("message")
                    // Returning here skips saving "data" and the lineup popup while maintenance is
                    // active.
                    DialogUtils.DialogHelper.showPointsDialogWithContext(this, maintenanceMessage)
                    // return do not execute below codes
                    return@runOnUiThread
                }
            } catch (e: Exception) {
                // pass exception to error handler
                onError(e)
                // jsonObject may not be assigned after a parse failure, so the later blocks must
                // not run.
                return@runOnUiThread
            }
            try {
                val data = jsonObject.getJSONObject("data")
                // save user data
                mUsers.saveData(data)

                // Rebuilt after saveData, so the fields take whatever Referrer reads at this
                // point. A null count makes the !! throw, which is only logged, so the views keep
                // their old text.
                mReferrer  = Referrer(this)

                mMycode = "${mReferrer?.myCode}"
                mCount  = mReferrer!!.count!!
                referral = "${mReferrer!!.referrer}"

                binding.referCode.setText(mMycode)
                binding.referTotal.setText("$mCount")

            } catch (e: Exception) {
                Log.e("Exception", "${e.message}")
            }

            try {
                // lineup commands. if exist
                val lineup = jsonObject.getJSONObject("lineup")
                // get the status of this lineup
                val status = lineup.getBoolean("status")
                // if true create dialog box and show the message
                if (status) {
                    // The "Secret" command differs from the else branch only in that it also
                    // writes an empty SecretKey preference once the dialog is shown.
                    var command = ""                // our command
                    val message2 = lineup.getString("message") // get the message
                    command = lineup.getString("command") // get the command
                    if (command == "Secret") {
                        val dialog = Dialog(this)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.points_dialog)
                        val hiddenText = dialog.findViewById<TextView>(R.id.title_text_points)

                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The popup cannot be dismissed by back or an outside touch; only its OK
                        // button closes it.
                        dialog.setCancelable(false)

                        hiddenText.text = message2
                        val okBtn = dialog.findViewById<AppCompatButton>(R.id.ok_btn)
                        okBtn.setOnClickListener { view -> dismissDialogClick(dialog, view) }

                        dialog.show()

                        val prefs = getSharedPreferences("SecretKey", MODE_PRIVATE)
                        prefs.edit().putString("SecretKey","").apply()

                    } else {
                        val dialog = Dialog(this)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.points_dialog)
                        val hiddenText = dialog.findViewById<TextView>(R.id.title_text_points)

                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setCancelable(false)

                        hiddenText.text = message2
                        val okBtn = dialog.findViewById<AppCompatButton>(R.id.ok_btn)
                        okBtn.setOnClickListener { view -> dismissDialogClick(dialog, view) }

                        dialog.show()

                    }
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Firebase must be initialised and mAuth set before sendToApiServer, because it reads
     * mAuth.currentUser.
     */
    private fun setContent() {
        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()
        // Any throw here, such as a null count hitting the !!, skips the rest of the block and
        // falls back to a login request, which leaves referral as "" so the input button stays
        // visible.
        try {
            mReferrer  = Referrer(this)
            mMycode = "${mReferrer!!.myCode}"
            mCount  = mReferrer!!.count!!
            referral = "${mReferrer!!.referrer}"
            binding.referCode.text = mMycode
            binding.referTotal.text = "$mCount"

        } catch (e: Exception) {

            sendToApiServer("LoginUser")
        }

        binding.referAndWinBtn.setOnClickListener { view ->
            onReferAppClick(view)
        }
        binding.referCode.setOnClickListener{ view ->
            onCopyCodeClick(view)
        }

        // Comparison is case-insensitive, so a referral of "kin4u" also shows the button.
        when (referral.uppercase()) {
            "KIN4U" -> {
                binding.inputCodeBtn.visibility = View.VISIBLE
                binding.inputCodeBtn.setOnClickListener { view ->
                    onInputButtonClick( view)
                }
            }
            "" -> {
                binding.inputCodeBtn.visibility = View.VISIBLE
                binding.inputCodeBtn.setOnClickListener { view ->
                    onInputCodeClick(view)
                }
            }
            else -> {
                binding.inputCodeBtn.visibility = View.GONE
            }
        }
        // This replaces whichever listener the when set, so a visible button always opens the
        // input dialog through onReferCodeClick; all three handlers call showDialogInputCode
        // anyway.
        binding.inputCodeBtn.setOnClickListener { view ->
            onReferCodeClick(view)
        }

    }

    /**
     * Each known param sets jsonSender and an index before the shared send below. currentUser!!
     * throws if no Firebase user is signed in.
     */
    private fun sendToApiServer(param: String) {
        val currentUser = mAuth?.currentUser
        when(param) {
            "LoginUser" -> {
                val content = getString(R.string.loading)
                DialogHelper.showProgress(this, true, content!!)
                jsonSender = ApiClient.RequestFactory.buildLoginParams(this, currentUser!!, "")
                index = 2
            }
            "CheckCodeReferral" -> {
                val content = getString(R.string.loading)
                DialogHelper.showProgress(this, true, content!!)
                val user = currentUser!!
                val inputCode: String = mInputCode
                // Prefers the email from User; if building it throws, the Firebase user's email is
                // used instead.
                val email = try {
                    User(this@ReferralActivity).email
                } catch (e: Exception) {
                    user.email.toString()
                }
                val parentObject = JSONObject()
                parentObject.put("email", email)
                parentObject.put("code_ref", inputCode)
                // Generate a request ID
                val requestID = "CheckCodeReferral"
                // Generate the timestamp in seconds
                val timestamp = System.currentTimeMillis() / 1000
                parentObject.put("timestamp", timestamp)
                parentObject.put("requests", requestID)
                // Combine the timestamp, request ID, device id and user email into a single string
                val input =
                    "$timestamp$requestID${ApiClient.deviceIdProvider.getDeviceId(this@ReferralActivity)}$email"

                // Hash the combined string using MD5
                val md5Digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
                val sb = StringBuilder()
                // Each byte is masked to 0..255 and written as two lowercase hex digits: -1 gives
                // "ff" and 10 gives "a", padded to "0a". The 16-byte MD5 digest therefore becomes
                // 32 characters.
                for (b in md5Digest) {
                    val hex = Integer.toHexString(b.toInt() and 0xFF)
                    if (hex.length == 1) sb.append('0')
                    sb.append(hex)
                }
                // Add the hash to the request
                parentObject.put("device_id", sb.toString())

                // Add the version number to the request
                parentObject.put("version", 15)
                jsonSender = parentObject
                // The index is passed unchanged to buildSignedRequest together with the body.
                index = 5
            }
        }
        // An unknown param sets nothing, so this sends whatever body an earlier call left, or
        // nothing at all if none was ever built.
        if (jsonSender != null) {
            val call = ApiClient.client.newCall(ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this))
            FirebasePerfOkHttpClient.enqueue(call, ReferralCallback(this))
        }
    }

    /**
     * Sends a plain-text ACTION_SEND with the own code and a Play Store link built from
     * packageName. If no app can handle it, startActivity throws, and the exception is only
     * logged.
     */
    private fun onReferAppClick(view: View) {
        val text = mMycode
        try {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hi You Know About this App. I have got 100 KIN from this app you also want to get KIN so click below link and download from play store and use My Referral code to get instant bonus My Referral Code is ' $text ' Download Link =  https://play.google.com/store/apps/details?id=$packageName"
            )
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
        } catch (e: Exception) {
            Log.e("TAG", "referApp: ${e.message}")
        }
    }

    /**
     * Copies mMycode exactly as it is displayed, which includes "null" when the Referrer had no
     * code.
     */
    private fun onCopyCodeClick(view: View) {
        val textToCopy =  mMycode
        val cmgr = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("clipData", textToCopy)
        cmgr.setPrimaryClip(clipData)
        val clipDataMessage = "Referral code " + " Copied"
        Toast.makeText(this, clipDataMessage, Toast.LENGTH_SHORT).show()

    }

    private fun onInputButtonClick(view: View) {
        showDialogInputCode()
    }

    private fun onInputCodeClick(view: View) {
        showDialogInputCode()

    }

    private fun onReferCodeClick(view: View) {
        showDialogInputCode()
    }

    /**
     * On submit, the three checks run independently. Take mMycode "AB12": "" gives the empty-field
     * error, "ab12" gives the "sudah" toast, and "XY9" closes the dialog and sends the request.
     * Input is not trimmed, so " AB12" counts as a different code.
     */
    private fun showDialogInputCode() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.refer_dialog)

        val editText = dialog.findViewById<EditText>(R.id.refer_code_edit_text)
        val cancelBtn = dialog.findViewById<Button>(R.id.cancel_btn)

        cancelBtn.text = getString(R.string.canncel)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val okBtn    = dialog.findViewById<AppCompatButton>(R.id.submit_btn)
        okBtn.setOnClickListener {
            mInputCode = editText.text.toString()

            Log.e("showDialogWithdraw", mInputCode)
            // Only a non-empty code that differs from the user's own, ignoring case, closes the
            // dialog. When offline, the dialog is already closed and only the no-connection popup
            // appears.
            if ((mInputCode.length > 0) && (mInputCode.uppercase() != mMycode.uppercase())) {
                dialog.dismiss()
                //check for network and if blank
                if (DialogHelper.isOnline(this@ReferralActivity)) {
                    loadInterstitialUnity(this@ReferralActivity)
                    sendToApiServer("CheckCodeReferral")
                } else {
                    DialogHelper.showPointsDialog(
                        this@ReferralActivity,
                        resources.getString(R.string.popup_no_internet_connection)
                    )
                }
            }
            if (mInputCode.length == 0) {
                editText.error = getString(R.string.no_empty)
                val sErrorMessage = getString(R.string.no_empty)
                Toast.makeText(this@ReferralActivity, sErrorMessage, Toast.LENGTH_SHORT).show()
            }
            // If the user's own code is KIN4U in any case, entering it matches neither this check
            // nor the first one, so nothing happens and the dialog stays open.
            if ((mInputCode.uppercase() == mMycode.uppercase()) && (mInputCode.uppercase() != "KIN4U")) {
                val sErrorMessage = getString(R.string.sudah)
                Toast.makeText(this@ReferralActivity, sErrorMessage, Toast.LENGTH_SHORT).show()
            }
        }
        cancelBtn.setOnClickListener { view -> dismissDialogClick(dialog, view) }

        dialog.show()
    }

    /**
     * Shared by the OK buttons of the lineup popups and the Cancel button of the input dialog; the
     * view argument is not read.
     */
    private fun dismissDialogClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * binding must be inflated and set before setContent, because setContent writes to its views
     * and a lateinit read before that would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setContent()
    }

    /**
     * Built on first use, which happens in onResponse after the activity is attached, so this is a
     * usable context by then.
     */
    private val mUsers: UserStore by lazy { UserStore(this) }
}
