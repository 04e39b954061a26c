/*
 * For kind 2 the click flags LoginActivity as initialized, toggles the soft keyboard and launches
 * the Google sign-in intent, so the outcome returns to LoginActivity's activity-result callback
 * under request code 100; kind 0 and any other value each make a single call on the cast target.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Dispatches on kind: 0 AccountActivity, 2 Google sign-in on LoginActivity, any other value
 * SpinWheelActivity. A target of the wrong type throws ClassCastException.
 */
class GoogleSignInClickListener(
    val target:Activity,
    val kind:Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 ->  (target as AccountActivity).showDialogSupport()
            2 ->  {
                val activity = target as LoginActivity
                activity.isInitialized = true
                val mInputManager: InputMethodManager =
                    activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                mInputManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    0
                )
                // googleSignInClient must already be set, since !! throws NullPointerException
                // when it is null.
                val intent = activity.googleSignInClient!!.signInIntent
                activity.startActivityForResult(intent, 100)
            }
            else ->  (target as SpinWheelActivity).playWheel()
        }
    }


}
