/*
 * Tests LoginActivity's Google sign-in, email sign-in, sign-up, password reset, form checks, and
 * failure handling. login() signs FirebaseAuth out before building the screen, so each screen
 * starts with no user. google() presses the Google button, takes the intent the screen started for
 * a result, and returns a result carrying the chosen email and a name, so the screen's result
 * handling runs as it would after the account chooser. Network results are awaited with
 * TestApp.waitFor, and progressShowing confirms the one progress dialog is hidden after every
 * failure.
 */
package com.ow.kin4u

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.ow.kin4u.model.users.UserStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun login(): LoginActivity {
        // A user left signed in by an earlier test would change what the screen does on start.
        FirebaseAuth.getInstance().signOut()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Reads and consumes the next started activity, returning its class name.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /** Taps "Sign in with Google" and answers the chooser with [email] (none: cancelled). */
    private fun google(login: LoginActivity, email: String?) {
        login.binding.googleLoginBtn.performClick()
        // The reply must answer this exact request so its request code matches.
        val request = shadowOf(login).nextStartedActivityForResult.intent
        // A null email makes the screen report "16: Sign-in cancelled", as the last test expects.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, email).putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "Ann"))
    }

    private fun typeAndClick(login: LoginActivity, button: View, email: String, password: String) {
        login.binding.loginEmailEditText.setText(email)
        login.binding.loginPasswordEditText.setText(password)
        button.performClick()
    }

    /**
     * The screen reuses one ProgressDialog; single() fails if more than one distinct dialog was
     * shown.
     */
    private fun progressShowing() = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().distinct().single().isShowing

    @Test
    fun googleSignUpRegistersAndOpensHome() {
        val email = "google.new@example.com"
        val login = login()
        val b = login.binding
        // textview3 opens the terms screen.
        b.textview3.performClick()
        assertEquals(TncActivity::class.java.name, started(login))
        // button2 switches to register mode: the main button reads "Register" and the login layout
        // hides.
        b.button2.performClick()
        assertEquals("Register", b.loginBtn.text.toString())
        assertEquals(View.GONE, b.loginLayout.visibility)
        b.toLogIn.performClick()
        assertEquals(View.GONE, b.signupLayout.visibility)
        assertEquals(View.VISIBLE, b.loginLayout.visibility)
        google(login, email)
        // A new Google account is sent to the sign-up layout to finish with a password.
        TestApp.waitFor { b.signupLayout.visibility == View.VISIBLE }
        b.loginPasswordEditText.setText("secret1")
        b.loginBtn.performClick()
        TestApp.waitFor { login.isFinishing }
        // Registration finishes the screen and opens DrawerActivity, with the email saved locally.
        assertEquals(DrawerActivity::class.java.name, started(login))
        assertEquals(email, UserStore(login).getData().getString("email"))
        // The same Google account again: a known user logs in.
        val again = login()
        google(again, email)
        TestApp.waitFor { again.isFinishing }
        // The second run finds the known user, and the backend record is no longer marked new.
        assertFalse(TestApp.backend.record(email).getBoolean("isNewUser"))
    }

    @Test
    fun emailSignInOpensHome() {
        val email = "mail.in@example.com"
        TestApp.signUp(email)
        val login = login()
        typeAndClick(login, login.binding.loginBtn, email, "secret1")
        TestApp.waitFor { login.isFinishing }
        assertEquals(DrawerActivity::class.java.name, started(login))
        assertFalse(TestApp.backend.record(email).getBoolean("isNewUser"))
    }

    @Test
    fun passwordResetShowsInfoSheet() {
        val login = login()
        typeAndClick(login, login.binding.forgotPassword, "reset@example.com", "typed")
        TestApp.waitFor { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog()
        // The reset hides the progress dialog before showing its sheet.
        assertFalse(progressShowing())
        // The typed password is cleared on reset.
        assertEquals("", login.binding.loginPasswordEditText.text.toString())
        sheet.findViewById<TextView>(R.id.confirmSwitch).performClick()
        assertFalse(sheet.isShowing)
        // Closing the sheet leaves the login layout showing.
        assertEquals(View.VISIBLE, login.binding.loginLayout.visibility)
    }

    @Test
    fun formsShowTheirValidationMessages() {
        val login = login()
        val b = login.binding
        // Errors are cleared first, and the email error wins over the password error, so each call
        // reports the first check that failed.
        fun error(button: View, email: String, password: String): String {
            b.loginEmailEditText.error = null
            b.loginPasswordEditText.error = null
            typeAndClick(login, button, email, password)
            return (b.loginEmailEditText.error ?: b.loginPasswordEditText.error).toString()
        }
        assertEquals("Enter Email Address", error(b.loginBtn, "", "secret1"))
        assertEquals("Enter Password", error(b.loginBtn, "a@example.com", ""))
        assertEquals("Invalid Email Address", error(b.loginBtn, "a@example", "secret1"))
        // Password reset needs only an email, so its checks stop at the email.
        assertEquals("Enter Register Email Address", error(b.forgotPassword, "", ""))
        assertEquals("Invalid Email Address", error(b.forgotPassword, "a@example", ""))
    }

    @Test
    fun signInFailuresHideProgressAndSayWhy() {
        val email = "no.record@example.com"
        // Made before the screen opens. The test then expects the right password to pass sign-in
        // but find no backend record for this email.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1")
        val login = login()
        typeAndClick(login, login.binding.loginBtn, email, "wrong")
        // A wrong password is answered with this toast, with the progress dialog hidden.
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "The password is invalid." }
        assertFalse(progressShowing())
        typeAndClick(login, login.binding.loginBtn, email, "secret1")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "No account for this e-mail; please register." }
        assertFalse(progressShowing())
        TestApp.unreachable {
            typeAndClick(login, login.binding.loginBtn, email, "secret1")
            // With the backend unreachable, the failure toast begins "Failed to connect".
            TestApp.waitFor { ShadowToast.getTextOfLatestToast().startsWith("Failed to connect") }
        }
        assertFalse(progressShowing())
        google(login, null)
        assertEquals("16: Sign-in cancelled", ShadowToast.getTextOfLatestToast())
        // A cancelled Google sign-in keeps the login screen open.
        assertFalse(login.isFinishing)
    }
}
