/*
 * Static helpers, reached through the companion object, for the app's dialogs, the connectivity
 * check, toasts and the FCM token request. Every dialog is built the same way: a title-less Dialog
 * with a custom layout, a transparent window background and cancelling turned off, after which its
 * views are looked up and filled in. Only the progress loader keeps state. showProgress stores the
 * dialog and its text view in companion fields, so a later call with shouldShow false can dismiss
 * it. The other dialogs are local and are closed through their button listeners. fetchFcmToken
 * reads the shared fcmToken field.
 */
package com.ow.kin4u.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.toDrawable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.ow.kin4u.ExitDialogClickListener
import com.ow.kin4u.R
import com.ow.kin4u.TokenRegistrationListener

class DialogUtils {

    /**
     * The outer class has no members of its own, so callers reach everything here as
     * DialogUtils.showProgress and so on.
     */
    companion object DialogHelper {

        /**
         * When shouldShow is true it builds a new loader, stores it in progressDialog and shows
         * message in it. When false it dismisses whatever progressDialog holds, and message is
         * ignored.
         */
        fun showProgress(context: Context, shouldShow: Boolean, message: String){
            // Method to show or hide the progress dialog
            if (shouldShow) {
                try {
                    // Each show call overwrites the stored reference, so a later hide dismisses
                    // only the most recently shown loader.
                    progressDialog = Dialog(context)
                    progressDialog!!.apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.custom_loader)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // With cancelling off, the back key cannot close the loader; a
                        // showProgress call with shouldShow false is the way this code closes it.
                        setCancelable(false)
                    }
                    // If custom_loader has no progressText view, findViewById returns null and the
                    // !! throws. The catch below then logs that exception.
                    progressText = progressDialog!!.findViewById<TextView>(R.id.progressText)
                    progressText!!.text = message
                    progressDialog!!.show()
                } catch (e: Exception) {
                    "".also {
                        // Failures while building or showing the dialog are only logged, not
                        // rethrown. The caller gets no signal, and progressDialog may then refer
                        // to a dialog that never appeared.
                        Log.e("ProgressDialog", it + e.message)
                    }
                }
            } else {
                // The ?. call means hiding before anything was ever shown does nothing.
                progressDialog?.dismiss()
            }
        }

        /**
         * Uses the point_dialog layout but hides the points, active and expired counters, leaving
         * the avatar, the message and an OK button. The button gets a DialogExitClickListener
         * built from this dialog and the activity.
         */
        fun showPointsDialog(activity: Activity, message: String) {
            val progressDialog = Dialog(activity)
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog.setContentView(R.layout.point_dialog)
            progressDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            progressDialog.setCancelable(false)
            val logoImage: ImageView = progressDialog.findViewById(R.id.points_image)
            val textMessage: TextView = progressDialog.findViewById(R.id.title_text_points)
            val plusPointsText: TextView = progressDialog.findViewById(R.id.point_add)
            val tvActiveKins: TextView = progressDialog.findViewById(R.id.kin_active)
            val tvKinExpired: TextView = progressDialog.findViewById(R.id.kin_locked)
            val okButton: AppCompatButton = progressDialog.findViewById(R.id.add_btn)
            logoImage.setImageResource(R.drawable.ic_kin_avatar)
            textMessage.text = message
            plusPointsText.visibility = View.GONE
            tvActiveKins.visibility = View.GONE
            tvKinExpired.visibility = View.GONE
            okButton.text = "OK"
            okButton.setOnClickListener(DialogExitClickListener(progressDialog, activity))
            progressDialog.show()
        }

        /**
         * Builds the same dialog as showPointsDialog. The only difference is that the OK button
         * uses ExitDialogClickListener instead of DialogExitClickListener.
         */
        fun showPointsDialogWithContext(context: Activity, message: String) {
            val progressDialog = Dialog(context)
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog.setContentView(R.layout.point_dialog)
            progressDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            progressDialog.setCancelable(false)
            val logoImage: ImageView = progressDialog.findViewById(R.id.points_image)
            val textMessage: TextView = progressDialog.findViewById(R.id.title_text_points)
            val plusPointsText: TextView = progressDialog.findViewById(R.id.point_add)
            val tvActiveKins: TextView = progressDialog.findViewById(R.id.kin_active)
            val tvKinExpired: TextView = progressDialog.findViewById(R.id.kin_locked)
            val okButton: AppCompatButton = progressDialog.findViewById(R.id.add_btn)
            logoImage.setImageResource(R.drawable.ic_kin_avatar)
            textMessage.text = message
            plusPointsText.visibility = View.GONE
            tvActiveKins.visibility = View.GONE
            tvKinExpired.visibility = View.GONE
            okButton.text = "OK"
            okButton.setOnClickListener(ExitDialogClickListener(progressDialog, context))
            progressDialog.show()
        }

        /**
         * Uses the active_kin_dialog layout and accepts any Context. Its OK button only dismisses
         * the dialog, so closing it has no further effect.
         */
        fun showMessageDialog(context: Context, message: String) {
            val progressDialog =  Dialog(context).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.active_kin_dialog)
                window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                setCancelable(false)
            }
            // findViewById is assigned to a non-null TextView, so an id missing from the layout
            // throws here instead of failing later.
            val textMessage : TextView = progressDialog.findViewById(R.id.title_text_points)
            textMessage.text = message
            val okButton: AppCompatButton = progressDialog.findViewById(R.id.ok_btn)
            okButton.setOnClickListener { progressDialog.dismiss() }
            progressDialog.show()
        }


        /**
         * Sets up the point_dialog layout as a sign-out prompt: it shows the sign-out icon, labels
         * the button with the sign_out string and wires it to LogoutClickListener with mAuth, the
         * dialog and the activity.
         */
        fun showAddPointsDialog(activity: Activity, message: String, mAuth: FirebaseAuth) {
            val progressDialog = Dialog(activity)
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog.setContentView(R.layout.point_dialog)
            progressDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            progressDialog.setCancelable(false)
            val logoImage: ImageView = progressDialog.findViewById(R.id.points_image)
            val textMessage: TextView = progressDialog.findViewById(R.id.title_text_points)
            val plusPointsText: TextView = progressDialog.findViewById(R.id.point_add)
            val tvActiveKins: TextView = progressDialog.findViewById(R.id.kin_active)
            val tvKinExpired: TextView = progressDialog.findViewById(R.id.kin_locked)
            val okButton: AppCompatButton = progressDialog.findViewById(R.id.add_btn)
            logoImage.setImageResource(R.drawable.ic_sign_out)
            textMessage.text = message
            plusPointsText.visibility = View.GONE
            tvActiveKins.visibility = View.GONE
            tvKinExpired.visibility = View.GONE
            okButton.text = activity.resources.getString(R.string.sign_out)
            okButton.setOnClickListener(LogoutClickListener(mAuth, progressDialog, activity))
            progressDialog.show()
        }

        /**
         * Returns true only when there is an active network and it reports being connected. With
         * no active network, activeNetworkInfo is null and the result is false.
         */
        fun isOnline(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }


        /**
         * The token request is asynchronous and its result goes to TokenRegistrationListener. The
         * return statement runs at once, so it yields whatever fcmToken held before this call,
         * which is the initial empty string until other code assigns it.
         */
        fun fetchFcmToken(context: Context, user: FirebaseUser?): String {
            // Fetch the FCM token and pass it to the registration listener
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenRegistrationListener(context, user))
            } catch (exception: Exception) {
                // The cached token is returned on failure
            }
            return fcmToken
        }

        /**
         * Uses the short duration, and the text is taken exactly as given.
         */
        fun showToast(context: Context, message: String){
            Toast.makeText(context,message, Toast.LENGTH_SHORT).show()
        }

        /**
         * progressDialog and progressText are written only by showProgress. fcmToken is only read
         * in this object.
         */
        var progressDialog: Dialog? = null
        var progressText: TextView? = null
        var fcmToken: String = ""
    }



}
