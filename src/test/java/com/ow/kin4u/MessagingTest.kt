/*
 * Exercises push handling and token upload. Kin4UFirebaseMessagingService is built under
 * Robolectric and fed RemoteMessages, while a shadow NotificationManager records every
 * notification it posts. The token test signs a user up, asks DialogUtils to fetch the token, then
 * waits until the backend record holds it.
 */
package com.ow.kin4u

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.Kin4UFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    @Test
    fun pushOpensTheMatchingScreen() {
        val service = Robolectric.buildService(Kin4UFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A message with only a notification payload and no data must post nothing.
        service.onMessageReceived(RemoteMessage("/topics/Information", emptyMap(), RemoteMessage.Notification("t", "b")))
        assertEquals(0, notifications.size())
        val screens = mapOf("Transaction" to TransactionActivity::class.java, "Withdraw" to HistoryWithdrawActivity::class.java,
            "News" to MainActivity::class.java)
        for ((type, screen) in screens) {
            // Each type must map to its screen; the title is set to the type so the matching
            // notification can be picked out.
            service.onMessageReceived(RemoteMessage("/topics/Information", mapOf("type" to type, "title" to type, "message" to "m"), null))
            val shown = notifications.allNotifications.single { shadowOf(it).contentTitle == type }
            assertEquals(screen.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
            Thread.sleep(2)
        }
        // Three notifications remain, one per type, so none replaced another.
        assertEquals(3, notifications.size())
    }

    @Test
    fun deviceTokenIsKeptByTheBackend() {
        val email = "token@example.com"
        TestApp.signUp(email)
        DialogUtils.fetchFcmToken(RuntimeEnvironment.getApplication(), FirebaseAuth.getInstance().currentUser)
        // Task.result throws unless the task has completed, so the token must already be available
        // here.
        val token = FirebaseMessaging.getInstance().token.result
        // The backend must store the same token that FirebaseMessaging hands out, and set isToken.
        TestApp.waitFor { TestApp.backend.record(email).getString("device_token") == token }
        assertTrue(TestApp.backend.record(email).getBoolean("isToken"))
    }
}
