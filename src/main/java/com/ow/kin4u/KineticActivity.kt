/*
 * Shows the user's KIN token balance and wallet address, and drives server actions from them:
 * login refresh, saving a secret key and withdrawal. Each action goes through sendToApiServer,
 * which shows a progress dialog, builds a JSON body and a signed request, and enqueues it on the
 * shared OkHttp client with a KineticCallback. onResponse and onError are the public entry points
 * for results. On success, handleResponse stores the returned data, refreshes the balance fields
 * and views, and acts on the pending-action flags isWithdraw and isSaveSecret. A finished
 * withdrawal starts an interstitial ad, with Unity tried first and StartApp as the fallback.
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityKineticBinding
import com.ow.kin4u.model.config.WithdrawConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.KineticCallback
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.mediation.IInterstitialAdLoadListener
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.errors.LoadError
import java.io.IOException
import org.json.JSONObject

class KineticActivity : AppCompatActivity() {
    /**
     * Built from WithdrawConfig(this) in setContent and after each successful reply, or lazily in
     * showWithdraw. It supplies the fee text and the minimum withdrawal amount (wallet).
     */
    private lateinit var mWithdrawConfig: WithdrawConfig
    private lateinit var binding: ActivityKineticBinding
    /**
     * mUser and mBalance are rebuilt from the activity after every successful reply, and their
     * fields are copied into the plain fields below.
     */
    private lateinit var mUser: User
    private lateinit var mBalance: Balance
    private var isAdmin: Boolean = false
    private var mCredits: Double = 0.0
    private var mPoints: Int = 0
    /**
     * The KIN balance shown on screen, and the upper limit a withdrawal may ask for.
     */
    private var mToken: Double = 0.0
    private var mAddress: String = ""
    /**
     * Loaded from the SecretKey preference in setContent and replaced by dialog input in
     * onSaveSecretClick. It is sent with withdraw and secret requests.
     */
    private var mSecretKey: String = ""
    /**
     * mAmount and mDestination carry the withdraw dialog's input from the click handler to
     * sendToApiServer, which reads them when it builds the withdraw body.
     */
    private var mAmount: String = ""
    private var mDestination: String = ""
    /**
     * Numeric tag set for each request type and passed with the body to buildSignedRequest.
     */
    private var index = 0
    /**
     * Body of the last built request; it is not reset between calls.
     */
    private var jsonSender: JSONObject? = null
    /**
     * Set when the secret dialog submits. handleResponse checks it in both the success branch and
     * the "Secret" failure branch to decide whether to store the key and close mDialog, then
     * clears it.
     */
    private var isSaveSecret: Boolean = false
    /**
     * Set when a withdrawal is sent. The next successful reply clears it and starts the
     * interstitial ad. Only the success branch clears it.
     */
    private var isWithdraw: Boolean = false


    /**
     * Created on first use in handleResponse, where it stores each reply's data object.
     */
    private val mUsers: UserStore by lazy { UserStore(this) }
    private var mAuth: FirebaseAuth? = null
    /**
     * The secret-key dialog; handleResponse dismisses it once the server answers a secret save.
     */
    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKineticBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setContent()
    }

    /**
     * Loads a Unity interstitial and shows it as soon as it loads. If loading fails, the StartApp
     * ad is shown instead, so a load failure still ends in an ad attempt.
     */
    private fun loadInterstitialUnity(context: Context) {
        val interstitialAd = InterstitialAd(this, "Interstitial_Android")
        interstitialAd.load(object : IInterstitialAdLoadListener{
            override fun onInterstitialLoaded(ad: InterstitialAd?) {
                showInterstitialUnity(ad,context)
            }

            override fun onInterstitialFailedLoad(
                ad: InterstitialAd?,
                error: LoadError?,
                message: String?
            ) {
                showInterstitialStartApp()
            }
        })
    }

    /**
     * The listener gets both the context and this activity so that a failed show can fall back to
     * StartApp.
     */
    private fun showInterstitialUnity(interstitialAd: InterstitialAd?, context: Context){
        val adShowListener = AdShowListener(context,this)
        interstitialAd?.show(adShowListener)
    }

    /**
     * Public so AdShowListener can call it. It also hides the progress dialog, as the other ad
     * callbacks do.
     */
    fun showInterstitialStartApp(){
        StartAppAd.showAd(this)
        DialogUtils.DialogHelper.showProgress(this,false,"")
    }

    /**
     * Called once from onCreate. Firebase is initialized before FirebaseAuth.getInstance and
     * before any sendToApiServer call, which reads mAuth.
     */
    private fun setContent() {
        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()

        if (DialogUtils.DialogHelper.isOnline(this)) {
            // When online, the screen is first filled from locally built User and Balance objects.
            // If any of that throws, including a null credits, points or kin hitting !!, a login
            // request is sent instead, and its reply refills the same fields.
            try {
                mUser = User(this)
                mBalance = Balance(this)
                mWithdrawConfig = WithdrawConfig(this)

                // A null admin flag counts as false; only an explicit true sets isAdmin.
                isAdmin = mUser.isAdmin == true
                mCredits = mBalance.credits!!
                mPoints = mBalance.points!!
                mToken = mBalance.kin!!
                mAddress = mBalance.address.toString()

                binding.kinTokenText.setText(mToken.toString())
                binding.viewEditText.setText(mAddress)
                binding.viewEditText.isClickable = true

            } catch (e: Exception) {
                sendToApiServer("LoginUser")
            }
        }else{
            DialogUtils.DialogHelper.showPointsDialog(
                this,
                resources.getString(R.string.no_internet)
            )
        }

        // Read on every launch, after the online check, so the secret button state below follows
        // the stored key even when offline.
        val sharedPref = getSharedPreferences("SecretKey", MODE_PRIVATE)
        mSecretKey = sharedPref.getString("SecretKey", "").toString()

        // Tapping the address hides the soft keyboard and copies mAddress, as loaded above, to the
        // clipboard.
        binding.viewEditText.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)

            val sourceClipBoard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("clipData", mAddress)
            sourceClipBoard.setPrimaryClip(clip)
            Toast.makeText(this, "Address Copied", Toast.LENGTH_SHORT).show()
        }

        // The secret button works only while no key is stored. Once a key is saved, handleResponse
        // disables it the same way.
        if (mSecretKey == "") {
            binding.secretBtn.setEnabled(true)
            binding.secretBtn.setAlpha(1f)
            binding.secretBtn.setOnClickListener {
                saveSecretKey()
            }
        } else {
            binding.secretBtn.setEnabled(false)
            binding.secretBtn.setAlpha(0.5f)
        }

        binding.withdrawBtn.setOnClickListener {
            showWithdraw()
        }

        binding.recentHistory.setOnClickListener {
            startActivity(Intent(this,HistoryWithdrawActivity::class.java))
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through Cancel or through handleResponse
     * after the server replies. mDialog keeps the reference for that later dismissal.
     */
    private fun saveSecretKey() {
        mDialog = Dialog(this@KineticActivity)
        mDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog!!.setContentView(R.layout.dialog_secret)
        mDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog!!.setCancelable(false)

        val secretKey = mDialog!!.findViewById<EditText>(R.id.secret_edit_text)
        val yesBtn = mDialog!!.findViewById<AppCompatButton>(R.id.save_btn)
        val noBtn = mDialog!!.findViewById<AppCompatButton>(R.id.cancel_btn)

        yesBtn.setText("Save")
        noBtn.setText("Cancel")

        yesBtn.setOnClickListener { view -> onSaveSecretClick(secretKey, view) }

        noBtn.setOnClickListener(View.OnClickListener {
            mDialog!!.dismiss()
        })
        mDialog!!.show()
    }

    /**
     * The typed key goes into mSecretKey before the request, because sendToApiServer reads that
     * field. It is written to preferences only after the server accepts it.
     */
    fun onSaveSecretClick(secretKey: EditText, view: View) {
        mSecretKey = secretKey.text.toString()
        // Empty input keeps the dialog open and sends nothing.
        if (mSecretKey.length > 0) {
            isSaveSecret = true
            sendToApiServer("Secret_Key")
        } else {
            secretKey.error = "SecretKey can't be empty"
            Toast.makeText(this, "SecretKey can't be empty", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps senderType to a progress message, a request body and an index, then sends one signed
     * request asynchronously. Every body needs the signed-in Firebase user.
     */
    private fun sendToApiServer(senderType: String) {
        // `!!` throws if nobody is signed in.
        val currentUser = mAuth?.currentUser
        when (senderType) {
            "LoginUser" -> {
                val message = getString(R.string.loading)
                DialogUtils.DialogHelper.showProgress(this, true, message)

                // The login body carries an empty third argument. Its reply goes through the same
                // success branch that refreshes the balance and address.
                jsonSender = ApiClient.RequestFactory.buildLoginParams(this, currentUser!!, "")
                index = 2

            }
            "WithdrawUser" -> {
                val message = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this, true, message)

                jsonSender = ApiClient.RequestFactory.buildWithdrawParams(this,currentUser!!,mDestination,mAmount.toDouble(),"wallet",mSecretKey)
                index = 8
                isWithdraw = true
            }
            "Secret_Key" -> {
                val message = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this, true, message)

                // Carries the key typed in the dialog; the reply decides whether it is stored.
                jsonSender =
                    ApiClient.RequestFactory.buildSecretParams(this, currentUser!!, mSecretKey, "Secret_Key")
                index = 11

            }
            "Regenerate" -> {
                val message = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this, true, message)

                // Regenerate sends an empty key with its own index.
                jsonSender = ApiClient.RequestFactory.buildSecretParams(this, currentUser!!, "", "Regenerate")
                index = 12
            }
        }

        // jsonSender keeps its last value between calls, so it is null only before the first
        // request is built.
        if (jsonSender != null) {

            val built = ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this)

            val call = ApiClient.client.newCall(built)

            // The call runs asynchronously while network performance is recorded. The progress
            // dialog shown above stays up until a result handler hides it.
            FirebasePerfOkHttpClient.enqueue(call, KineticCallback(this))
        }
    }

    /**
     * onErrors, onError and onResponse each post to the UI thread with runOnUiThread before
     * touching dialogs, so callers on a network thread can use them.
     */
    fun onErrors(e: Exception) {
        runOnUiThread(Runnable { handleErrors(this,e) })
    }

    private fun handleErrors(activity: KineticActivity, e: Exception) {
        DialogUtils.DialogHelper.showProgress(activity, false, "")

        DialogUtils.DialogHelper.showToast(activity.applicationContext,"${e.message}")

    }

    fun onError(e: Exception) {
        runOnUiThread(Runnable { handleError(this, e) })
    }

    /**
     * Hides the progress dialog and shows the message as a toast. A message of exactly "timeout"
     * is also passed to onErrors, which hides progress again and shows the same toast a second
     * time.
     */
    private fun handleError(activity: KineticActivity, e: Exception) {
        DialogUtils.DialogHelper.showProgress(activity, false, "")

        DialogUtils.DialogHelper.showToast(activity.applicationContext,"${e.message}")

        val message = e.message
        if (message == "timeout"){


            onErrors(e)
        }
    }

    fun onResponse(response: String) {
        runOnUiThread(Runnable { handleResponse(this, response) })
    }

    /**
     * A status of true with maintenance active only shows the maintenance message. A status of
     * true otherwise stores the data and refreshes state. A status of false dispatches on
     * data.command. A reply missing status, maintenance or data falls to the outer catch and is
     * reported through onError.
     */
    private fun handleResponse(activity: KineticActivity, response: String) {
        DialogUtils.DialogHelper.showProgress(activity, false, "")

        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getBoolean("status")


            if (status) {
                val maintenance = jsonObject.getJSONObject("maintenance")

                val isActive = maintenance.getBoolean("status")

                // While maintenance is active nothing is stored, and isWithdraw and isSaveSecret
                // keep their values.
                if (isActive) {
                    // Showing the dialog with message
                    //
                    val message = maintenance.getString("message")
                    DialogUtils.DialogHelper.showPointsDialogWithContext(activity, message)
                } else {
                    // This inner catch only logs the error. A missing data or lineup key therefore
                    // leaves the earlier steps done and shows the user nothing.
                    try {
                        mWithdrawConfig = WithdrawConfig(activity)
                        val data = jsonObject.getJSONObject("data")
                        // saveData runs before User and Balance are rebuilt, so they reflect this
                        // reply.
                        mUsers.saveData(data)
                        mUser = User(activity)

                        mBalance = Balance(activity)

                        isAdmin = mUser.isAdmin == true
                        mCredits = mBalance.credits!!
                        mPoints = mBalance.points!!
                        mToken = mBalance.kin!!
                        mAddress = mBalance.address.toString()

                        binding.kinTokenText.setText(mToken.toString())
                        binding.viewEditText.setText(mAddress)
                        binding.viewEditText.isClickable = true

                        // The flag is cleared before the ad starts, so one withdrawal reply gives
                        // one ad.
                        if (isWithdraw){
                            isWithdraw = false
                            loadInterstitialUnity(activity)
                        }

                        // A successful reply while isSaveSecret is set means the key was accepted:
                        // it is stored, the dialog closes and the secret button is disabled. This
                        // runs before lineup is read, so a reply without lineup still saves the
                        // key.
                        if (isSaveSecret) {
                            val sharedPref = getSharedPreferences("SecretKey", MODE_PRIVATE)
                            sharedPref.edit().putString("SecretKey", mSecretKey).apply()
                            DialogUtils.DialogHelper.showToast(activity, "Saved on Local Data")
                            mDialog!!.dismiss()
                            binding.secretBtn.setEnabled(false)
                            binding.secretBtn.setAlpha(0.5f)
                            isSaveSecret = false
                        }

                        val lineup = jsonObject.getJSONObject("lineup")
                        val isOn = lineup.getBoolean("status")

                        if (isOn) {
                            val messageLineup = lineup.getString("message")
                            val command = lineup.getString("command")

                            // For the Secret command, the preference is overwritten with an empty
                            // value. mSecretKey in memory and the button state stay as they are
                            // until setContent reads the preference again.
                            if (command == "Secret") {
                                DialogUtils.DialogHelper.showMessageDialog(
                                    activity,
                                    messageLineup
                                )
                                // The server asked to drop the locally stored secret key
                                val sharedPref =
                                    getSharedPreferences("SecretKey", MODE_PRIVATE)
                                sharedPref.edit().putString("SecretKey", "").apply()
                            } else {
                                DialogUtils.DialogHelper.showMessageDialog(
                                    activity,
                                    messageLineup
                                )
                            }

                        }

                    } catch (exception: Exception) {
                        Log.e("Exception", "${exception.message}")
                    }
                }

            } else {
                // Every failure command ends below in onError with the server message, which hides
                // progress and shows it as a toast. The dialogs here are shown in addition to
                // that.
                val data = jsonObject.getJSONObject("data")
                val message = jsonObject.getString("message")
                val command = data.getString("command")
                when (command) {
                    "new_device" -> DialogUtils.DialogHelper.showAddPointsDialog(
                        activity,
                        message,
                        activity.mAuth!!
                    )
                    "logout" -> DialogUtils.DialogHelper.showAddPointsDialog(
                        activity,
                        message,
                        activity.mAuth!!
                    )
                    "banned" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(
                            activity,
                            message,
                            activity.mAuth!!
                        )
                        // For banned, the activity also closes after its dialog is shown.
                        activity.finish()
                    }
                    "update" -> DialogUtils.DialogHelper.showAddPointsDialog(
                        activity,
                        message,
                        activity.mAuth!!
                    )
                    "Secret" -> {
                        // Runs only when this failure answers a secret save: the dialog closes and
                        // the rejected key is dropped from memory.
                        if (isSaveSecret) {
                            DialogUtils.DialogHelper.showToast(activity, message)
                            mDialog!!.dismiss()
                            mSecretKey = ""
                        }

                    }
                }

                // Cleared for every failure command, not only Secret.
                isSaveSecret = false
                activity.onError(IOException(message))

                return
            }
        } catch (exception: Exception) {
            // JSON errors land here. A failure reply missing data or message skips the clearing of
            // isSaveSecret above.
            activity.onError(exception)
        }

    }

    /**
     * A message dialog that cannot be cancelled, whose OK button starts the interstitial ad. When
     * offline, the no-internet dialog is shown and OK gets no listener.
     */
    private fun showDialogMax(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_max)
        val titleText = dialog.findViewById<TextView>(R.id.title_text_points)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        titleText.setText(message)

        val okBtn = dialog.findViewById<AppCompatButton>(R.id.ok_btn)
        if (DialogUtils.DialogHelper.isOnline(this)) {
            okBtn.setOnClickListener {
                loadInterstitialUnity(this)
                dialog.dismiss()
            }
        } else {
            DialogUtils.DialogHelper.showPointsDialog(
                this,
                "No Internet Connection please check your internet connection."
            )
        }
        dialog.show()
    }

    /**
     * Checks run in this order: amount a number and destination non-empty, secret key saved,
     * amount at or above the configured minimum, amount at or below the balance, then online. The
     * dialog closes only once the amount passes both limits. Example with a minimum of 100 and a
     * balance of 250: 50 shows "Min 100 KIN", 300 shows "Insufficient balance", and 150 is sent.
     */
    private fun showWithdraw() {
        // Read here when no reply has read it yet (offline, or the login reply failed)
        if (!::mWithdrawConfig.isInitialized) mWithdrawConfig = WithdrawConfig(this)
        // Not cancelable, so it closes only through Cancel or through a withdrawal that passes
        // both amount limits.
        val dialog = Dialog(this@KineticActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_withdraw)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val kinToken = dialog.findViewById<TextView>(R.id.kin_token_text)

        val amount = dialog.findViewById<EditText>(R.id.active_edit_text)
        val destination = dialog.findViewById<EditText>(R.id.destination_edit_text)

        val withdraw = dialog.findViewById<AppCompatButton>(R.id.swap_btn)
        val cancel = dialog.findViewById<AppCompatButton>(R.id.cancel_btn)
        val fee = dialog.findViewById<TextView>(R.id.fee_text)

        // The fee and the minimum come from mWithdrawConfig. The balance text uses mToken as last
        // loaded.
        fee.setText("Fee ${mWithdrawConfig.fee} \uD83D\uDD11")

        val minAmount = "Min ${mWithdrawConfig.wallet} KIN"
        amount.setHint(minAmount)

        kinToken.setText(mToken.toString())

        withdraw.setText(getString(R.string.withdraw))
        cancel.setText(getString(R.string.cancel))

        withdraw.setOnClickListener {
            mAmount = amount.getText().toString()
            mDestination = destination.getText().toString()
            // The two field checks run separately, so an amount such as "abc" and an empty
            // destination each get their own error and toast.
            if (!(mAmount.toDoubleOrNull() != null && mDestination.length > 0)) {

                if (mAmount.toDoubleOrNull() == null) {
                    amount.error = getString(R.string.amount_required)
                    Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
                }

                if (mDestination.length == 0) {
                    destination.error = getString(R.string.destination_required)
                    Toast.makeText(this, getString(R.string.destination_required), Toast.LENGTH_SHORT).show()
                }
            }else {
                // Without a saved key the dialog stays open and nothing is sent.
                if (mSecretKey.length == 0){
                    Toast.makeText(this,"Secret Key Required",Toast.LENGTH_SHORT).show()
                }else{
                    // Both limits are inclusive. With a minimum of 100 and a balance of 100, an
                    // amount of exactly 100 is sent.
                    if (mAmount.toDouble() >= mWithdrawConfig.wallet!!) {
                        if (mAmount.toDouble() <= mToken) {
                            dialog.dismiss()
                            // The dialog is dismissed before the online check, so offline input is
                            // lost and must be entered again.
                            if (DialogUtils.DialogHelper.isOnline(this@KineticActivity)) {
                                sendToApiServer("WithdrawUser")
                            }else{
                                DialogUtils.DialogHelper.showPointsDialog(
                                    this@KineticActivity,
                                    resources.getString(R.string.no_internet)
                                )
                            }
                        } else {
                            Toast.makeText(this@KineticActivity, "Insufficient balance", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        val minAmount = "Min ${mWithdrawConfig.wallet} KIN"
                        Toast.makeText(this@KineticActivity, minAmount, Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
