/*
 * Routes a click to a cast target chosen by kind: 0 opens terms on AccountActivity, 1 opens
 * scratch on DrawerActivity, 3 opens transaction history on SpinWheelActivity, and any other value
 * runs the locked-stake handler on StakeActivity. Kind 2 validates LoginActivity's email and
 * password fields and starts a Firebase email/password sign-in whose task goes to
 * onEmailSignInComplete. A target of the wrong type for its kind throws ClassCastException.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager

class LoginClickListener(
    val target:Activity,
    val kind:Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 ->  (target as AccountActivity).openTermsPage(view)
            1 ->  (target as DrawerActivity).openScratch(view)
            2 ->  {
                val activity = target as LoginActivity
                // Both fields are trimmed, so a password of only spaces counts as empty and the
                // trimmed values are what Firebase receives.
                val email: String = activity.binding.loginEmailEditText.text.toString().trim()
                val password: String = activity.binding.loginPasswordEditText.text.toString().trim()
                // Only the first failing check sets an error: with both fields empty, just the
                // email field is flagged.
                if (email == "") {
                    activity.binding.loginEmailEditText.error = "Enter Email Address"
                } else if (password == "") {
                    activity.binding.loginPasswordEditText.error = "Enter Password"
                } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.binding.loginEmailEditText.text.toString().trim())
                        .matches()
                ) {
                    activity.binding.loginEmailEditText.error = "Invalid Email Address"
                } else {
                    activity.isInitialized = true
                    val mInputManager: InputMethodManager =
                        activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mInputManager.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        0
                    )
                    activity.showProgress(true, "Please wait...")
                    if (activity.firebaseAuth != null) {
                        activity.firebaseAuth!!.signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener { task -> activity.onEmailSignInComplete(task, password) }
                    }
                }
            }
            3 ->  (target as SpinWheelActivity).openTransactionHistory(view)
            else ->  (target as StakeActivity).onLockedStakeKinClick(view)
        }
    }


}
