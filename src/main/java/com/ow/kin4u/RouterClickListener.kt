/*
 * Besides the single-call kinds, kind 2 checks only LoginActivity's email field, then clears
 * isInitialized, toggles the soft keyboard, shows a progress dialog and asks Firebase to send a
 * password reset email, passing the finished task to onPasswordResetComplete. target is typed Any
 * so that kind 3 and above can reach an InAppUpdate object, which is not an activity.
 */
package com.ow.kin4u

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ow.kin4u.utils.InAppUpdate

/**
 * Dispatches on kind: 0 AccountActivity, 1 DrawerActivity, 2 password reset on LoginActivity, 3
 * and any other value InAppUpdate. If target is not the type its kind expects, the cast throws
 * ClassCastException.
 */
class RouterClickListener(val target:Any, val kind:Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 ->  (target as AccountActivity).openStake(view)
            1 ->  (target as DrawerActivity).openAccount(view)
            2 ->  {
                val activity = target as LoginActivity
                val email: String = activity.binding.loginEmailEditText.text.toString().trim()
                // Checks run in order, so an empty field gets only the empty-address error and the
                // format check runs on non-empty input.
                if (email == "") {
                    activity.binding.loginEmailEditText.error = "Enter Register Email Address"
                } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.binding.loginEmailEditText.text.toString().trim())
                        .matches()
                ) {
                    activity.binding.loginEmailEditText.error = "Invalid Email Address"
                } else {
                    // The sign-in paths in the login and Google listeners set this flag true; the
                    // reset path sets it false.
                    activity.isInitialized = false
                    val mInputManager: InputMethodManager =
                        activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mInputManager.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        0
                    )
                    activity.showProgress(true, "Please wait...")
                    if (activity.firebaseAuth != null) {
                        activity.firebaseAuth!!.sendPasswordResetEmail(email)
                            .addOnCompleteListener { task -> activity.onPasswordResetComplete(task) }
                    }

                }
            }
            else ->  (target as InAppUpdate).startImmediateUpdate()
        }
    }
}
