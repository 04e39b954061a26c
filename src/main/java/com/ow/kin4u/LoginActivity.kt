/*
 * Runs the sign-in screen, offering e-mail and password or Google sign-in, and registers or logs
 * the user in with the backend. Google sign-in goes from signIn through onActivityResult to
 * Firebase, and onGoogleSignInComplete either opens the sign-up form or calls sendAuthRequest. The
 * e-mail and reset paths come back through onEmailSignInComplete and onPasswordResetComplete.
 * sendAuthRequest shows the shared progress dialog, builds the request fields and hands a signed
 * OkHttp call to LoginCallback. The isNew flag, set only for a first-time Google user, switches
 * the login button from signing in to registering. When the device is offline, onCreate wires no
 * listeners and only shows a dialog.
 */
package com.ow.kin4u

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.databinding.ActivityLoginBinding
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.LoginCallback
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Calendar

class LoginActivity : Activity() {

    /**
     * Created on first use, which is setContentView in onCreate, so every later access reads the
     * same inflated views.
     */
    val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
    private val userStore by lazy { UserStore(this) }
    /**
     * A single Intent, given a target class only when the terms link is tapped.
     */
    private val intent = Intent()
    /**
     * Built on the first showProgress(true, …) call and reused after that, so only one progress
     * dialog exists per activity.
     */
    private var dialog: ProgressDialog? = null
    var firebaseAuth: FirebaseAuth? = null
    var isInitialized = false
    /**
     * True only after Firebase reports a first-time Google account. From then on the login button
     * registers with the typed password instead of signing in.
     */
    private var isNew = false
    private lateinit var preferences: SharedPreferences
    private var calendar = Calendar.getInstance()
    var googleSignInClient: GoogleSignInClient? = null

    /**
     * When offline, googleSignInClient and firebaseAuth stay null and the lateinit preferences
     * stays unset, so reading it on that path would throw.
     */
    public override fun onCreate(_savedInstanceState: Bundle?) {
        super.onCreate(_savedInstanceState)
        setContentView(binding.getRoot())

        // Everything below, including all click handlers, is set up only when the device is
        // online.
        if (DialogUtils.isOnline(this)) {
            // The ID token requested here is what onActivityResult later turns into a Firebase
            // credential.
            googleSignInClient = GoogleSignIn.getClient(
                this,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
            )
            firebaseAuth = FirebaseAuth.getInstance()
            preferences = getSharedPreferences("tme", 0)

            // Registration mode (isNew) registers with the typed password; otherwise it signs in
            // with e-mail and password.
            binding!!.loginBtn.setOnClickListener {
                if (isNew) {
                    sendAuthRequest(
                        "RegisterNewUser",
                        binding!!.loginPasswordEditText.text.toString(),
                        false,
                        "",
                        "",
                        true
                    )
                } else {
                    LoginClickListener(this, 2).onClick(it)
                }
            }
            binding.forgotPassword.setOnClickListener(RouterClickListener(this, 2))

            binding!!.googleLoginBtn.setOnClickListener { signIn() }

            binding.textview3.setOnClickListener(){
                intent.setClass(applicationContext, TncActivity::class.java)
                startActivity(intent)
            }
            // Hidden at start even though showSignUpForm later sets its text.
            binding!!.toSignUp.setVisibility(View.GONE)

            binding.button2.setOnClickListener { showSignUpForm() }

            binding.toLogIn.setOnClickListener(LoginToggleClickListener(this, 1))

            FirebaseApp.initializeApp(this)
            val inputManager = applicationContext
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Asks for the soft keyboard as soon as the screen opens, as an implicit request.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

            binding.vscroll1.setFillViewport(true)
            binding.vscroll1.setVerticalScrollBarEnabled(true)

            //Self Login Signup
            binding.signupLayout.setVisibility(View.GONE)
            binding.textview2.setTypeface(
                Typeface.createFromAsset(
                    this@LoginActivity.assets,
                    "fonts/googlesansbold.ttf"
                ),
                Typeface.BOLD);

            binding.textview6.setTypeface(
                Typeface.createFromAsset(
                    this@LoginActivity.assets,
                    "fonts/googlesansbold.ttf"
                ),
                Typeface.BOLD);

        } else {
            DialogUtils.showPointsDialog(this, resources.getString(R.string.app_title))
        }
    }

    private fun signIn() {
        // Request code 100 must match the check in onActivityResult, or the Google result is
        // ignored.
        val signInIntent = googleSignInClient!!.getSignInIntent()
        startActivityForResult(signInIntent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("requestCode", requestCode.toString())
        Log.e("resultCode", resultCode.toString())
        Log.e("data", data.toString())
        // Results with any other request code are passed to super and otherwise dropped.
        if (requestCode == 100) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // Initialize sign in account
                val account = task.getResult(ApiException::class.java)

                    // The second argument is the access token, which this credential does not use.
                    // Because firebaseAuth is nullable, nothing happens when it is null.
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    firebaseAuth?.signInWithCredential(credential)
                        ?.addOnCompleteListener { onGoogleSignInComplete(it) }

            } catch (e: ApiException) {
                // Display Toast
                Toast.makeText(this, "" + e.message, Toast.LENGTH_SHORT).show()
                Log.e("error", e.message.toString())
            }
        }

    }

    /**
     * Google credential sign-in result: a new user sets a password in the sign-up form (isNew),
     * a known one logs in to the backend.
     */
    private fun onGoogleSignInComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // A null additionalUserInfo counts as a returning user and goes to the login branch.
            if (task.result.additionalUserInfo?.isNewUser == true) {
                isNew = true
                showSignUpForm()
            } else {
                // A Google login sends an empty password to the backend.
                sendAuthRequest("LoginUser", "", false, "", "", false)
            }
        } else {
            showProgress(false, "")
            Toast.makeText(this, "" + task.exception?.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * E-mail sign-in result: an account made by this sign-in registers with the backend, a known
     * one logs in.
     */
    fun onEmailSignInComplete(task: Task<AuthResult>, password: String) {
        if (task.isSuccessful) {
            if (task.result.additionalUserInfo?.isNewUser == true) {
                // Only this branch forwards the typed password for registration.
                sendAuthRequest("RegisterNewUser", password, false, "", "", true)
            } else {
                sendAuthRequest("LoginUser", password, false, "", "", false)
            }
        } else {
            showProgress(false, "")
            Toast.makeText(this, "" + task.exception?.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reset e-mail sent: the sheet tells the user to follow it; otherwise the reason is shown.
     */
    fun onPasswordResetComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            showBottomSheetDialog()
        } else {
            showProgress(false, "")
            Toast.makeText(this, "" + task.exception?.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The sign-up form; a new Google user also sets a password here.
     */
    private fun showSignUpForm() {
        binding.toSignUp.text = "Back to login"
        binding.loginBtn.text = "Register"
        binding.textView4.text = "Previously registered? login below"

        binding.signupLayout.setVisibility(View.VISIBLE)
        binding.loginLayout.setVisibility(View.GONE)
    }

    override fun onBackPressed() {
        finishAffinity()
    }

    /**
     * When show is true, the message is replaced before each show. When it is false, the call does
     * nothing if no dialog was ever built.
     */
    fun showProgress(show: Boolean, message: String) {
        if (show) {
            if (dialog == null) {
                dialog = ProgressDialog(this)
                dialog!!.setMax(100)
                dialog!!.setIndeterminate(true)
                dialog!!.setCancelable(false)
                dialog!!.setCanceledOnTouchOutside(false)
            }
            dialog!!.setMessage(message)
            dialog!!.show()
        } else {
            dialog?.let { it.dismiss() }
        }
    }

    fun showError(error: Exception) {
        // Posted to the UI thread because this can be called from the network callback's thread.
        runOnUiThread(ErrorRunnable(this, error, 0))
    }

    fun styleView(v: View, color: String) {
        // Fills the view with the given colour, with 15-pixel rounded corners.
        val gd = GradientDrawable()
        gd.setColor(Color.parseColor(color))
        gd.cornerRadius = 15f
        // The expression builds "#FFFFFF", but the stroke width is 0, so no border is drawn.
        // Color.parseColor throws IllegalArgumentException for a malformed colour string.
        gd.setStroke(0, Color.parseColor("#" + "#FFFFFF".replace("#", "")))
        // An empty state set matches every state, so the ripple is always grey #FF757575. With no
        // mask, the ripple is drawn over the rounded background.
        v.background = RippleDrawable(
            ColorStateList(arrayOf(IntArray(0)), intArrayOf(Color.parseColor("#FF757575"))),
            gd,
            null
        )
        v.elevation = 5f
    }

    /**
     * type picks the request: "RegisterNewUser" sends request type 1 and "LoginUser" sends type 2.
     * Any other type leaves params null, so no request is sent.
     */
    fun sendAuthRequest(
        type: String, password: String, verify: Boolean,
        by: String, downline: String, newUser: Boolean
    ) {
        showProgress(true, "Please wait...");
        val user = firebaseAuth?.getCurrentUser()
        val currentTime = System.currentTimeMillis()
        var params: JSONObject? = null
        var requestType: Int = 0;
        if (type == "RegisterNewUser") {
            // This throws a NullPointerException when no Firebase user is signed in.
            user!!
            // Any exception from User falls back to the Firebase e-mail. If that is null too, the
            // template produces the text "null".
            val email = try {
                User(this).email
            } catch (e: Exception) {
                "${user.email}"
            }
            params = JSONObject()
            params.put("email", email)
            params.put("userId", user.uid)
            params.put("newUser", newUser)
            params.put("name", user.displayName)
            params.put("password", password)
            params.put("by", by)
            params.put("verify", verify)
            params.put("downline", downline)
            // The builder returned by putFields is extended with the device id and the e-mail, and
            // the result is hashed into device_id.
            val hexString =
                JsonFieldHelper.putFields(currentTime, 1000, params, "timestamp", "requests", type)
                    .append(
                        ApiClient.deviceIdProvider.getDeviceId(this)
                    ).append(email).toString()
            var bytes: ByteArray
            val instance = MessageDigest.getInstance("MD5")
            // MD5 always gives 16 bytes, which become 32 lowercase hex characters.
            bytes = instance.digest(hexString.toByteArray(Charsets.UTF_8))
            val stringBuilder = StringBuilder()
            for (index in bytes.indices) {
                var element = bytes[index]
                // Masking with 255 turns the signed byte into 0–255. For example, byte -1 becomes
                // 255 and then "ff".
                var byteValue = element.toInt() and 255
                val hex = Integer.toHexString(byteValue)
                // Single-digit values are padded with a zero. For example, byte 10 gives "a",
                // which is written as "0a", so every byte takes two characters.
                if (hex.length == 1) {
                    stringBuilder.append('0')
                }
                stringBuilder.append(hex)
            }
            val deviceId = stringBuilder.toString()
            params.put("device_id", deviceId)
            params.put("device_token", "")
            params.put("version", 15)
            requestType = 1
        } else if (type == "LoginUser") {
            params = ApiClient.RequestFactory.buildLoginParams(this, user!!, password)
            requestType = 2
        }

        if (params != null) {
            // The request is built from params and requestType. The progress dialog stays up until
            // code outside this method dismisses it.
            val signedRequest = ApiClient.RequestFactory.buildSignedRequest(params, requestType, this)
            // The call runs asynchronously, and the result is handled by LoginCallback.
            FirebasePerfOkHttpClient.enqueue(
                ApiClient.client.newCall(signedRequest), LoginCallback(
                    this
                )
            )
        }
    }

    fun showBottomSheetDialog() {
        binding!!.loginPasswordEditText.setText("")
        showProgress(false, "");
        // Signs out right after the reset e-mail succeeds, so the user must sign in again with the
        // new password.
        FirebaseAuth.getInstance().signOut()
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog2, null)
        dialog.setContentView(view)
        val layout: LinearLayout = view.findViewById(R.id.windowBackground)
        val mainTitle: TextView = view.findViewById(R.id.title)
        val mainContent: TextView = view.findViewById(R.id.message)
        val yesButton: TextView = view.findViewById(R.id.confirmSwitch)
        styleView(layout, "#FFFFFF")
        styleView(yesButton, "#F47F3C")
        mainTitle.setTypeface(
            Typeface.createFromAsset(
                assets,
                "fonts/googlesansbold.ttf"
            ), Typeface.BOLD
        )
        mainContent.setTypeface(
            Typeface.createFromAsset(
                assets,
                "fonts/google_sans.ttf"
            ), Typeface.NORMAL
        )
        yesButton.setTypeface(
            Typeface.createFromAsset(
                assets,
                "fonts/productsans_bold.ttf"
            ), Typeface.NORMAL
        )
        val window = dialog.getWindow()
        // The sheet's own container is made transparent so the rounded background from styleView
        // shows its corners.
        window!!.findViewById<View>(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        dialog.setCancelable(true)
        yesButton.setOnClickListener(DialogLoginClickListener(dialog, this, 1))
        dialog.show()
    }


}
