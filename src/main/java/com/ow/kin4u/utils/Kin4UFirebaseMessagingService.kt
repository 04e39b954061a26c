package com.ow.kin4u.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ow.kin4u.HistoryWithdrawActivity
import com.ow.kin4u.MainActivity
import com.ow.kin4u.R
import com.ow.kin4u.TransactionActivity

/**
 * A notification is posted only when the data map is non-empty; the notification payload is logged
 * but not used.
 */
class Kin4UFirebaseMessagingService : FirebaseMessagingService() {

    // The builder of the last notification shown
    var notifBuilder: NotificationCompat.Builder? = null

    // Override the onMessageReceived method
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Log the message details
        Log.e(TAG, "From: ${remoteMessage.from}")
        Log.e(TAG, "Message data payload : ${remoteMessage.data}")
        Log.e(TAG, "Message notification payload : ${remoteMessage.notification}")

        // Check if the message contains data
        if (remoteMessage.data.isNotEmpty()) {

            Log.d(TAG, "Message data payload : ${remoteMessage.data}")

            val data = remoteMessage.data

            // A missing or unrecognised type falls through to MainActivity; title and message may
            // be null and are shown as given.
            val type = data["type"]
            val title = data["title"]
            val message = data["message"]

            // The intent starts without a component; exactly one setClass branch below assigns it.
            val intent = Intent()
            // Based on the message type, create the appropriate intent to open the correct activity when the notification is clicked
            if (type == "Transaction"){
                intent.setClass(this, TransactionActivity::class.java)
            }
            else if(type == "Withdraw"){
                intent.setClass(this, HistoryWithdrawActivity::class.java)
            }
            else{
                intent.setClass(this, MainActivity::class.java)
            }

            // Set the intent flags
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // With request code 0 and no extras, messages of the same type share one
            // PendingIntent; FLAG_IMMUTABLE is required when targeting Android 12 and above.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE)

            // Set the default sound for the notification
            val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Create the notification builder
            notifBuilder =
                    NotificationCompat.Builder(this, "Information")
                            .setSmallIcon(R.drawable.boss)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true).setSound(defaultSound)
                            .setContentIntent(pendingIntent)

            // Get the NotificationManager object
            val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Create a notification channel for Android 8.0 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id must equal the builder's "Information"; creating an existing channel
                // again does not reset settings the user changed.
                val chan1 = NotificationChannel(
                        "Information", // channelId
                        "Channel human readable title", // channelName
                        NotificationManager.IMPORTANCE_DEFAULT
                )
                // The channel must exist before notify runs, or on Android 8.0 and above the
                // notification is not shown.
                notificationManager.createNotificationChannel(chan1)
            }

            // Generate a unique notification ID
            val notificationId = System.currentTimeMillis().toInt()

            // Show the notification
            notificationManager.notify(notificationId, notifBuilder!!.build())
        }
    }

    // Override the onNewToken method to handle the updated token received from Firebase
    override fun onNewToken(token: String) {
        Log.e(TAG, "Refreshed token: $token")

        // The token is only logged, not sent anywhere
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    override fun toString() = "Kin4UFirebaseMessagingService(notifBuilder=$notifBuilder)"

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

}
