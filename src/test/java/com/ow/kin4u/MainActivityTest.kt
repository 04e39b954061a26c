/*
 * Drives the splash screen under Robolectric. The splash helper builds MainActivity, waits until
 * the settings reply has written maxWatch to the Config preferences, and then cancels the
 * activity's timer, so each test fires timerTask or onTimerTick itself. The tests cover where the
 * splash leads for each sign-in state and how maintenance, refused and unreadable replies show up
 * as dialogs or toasts. They also cover the exit-only dialog when offline and the restart snackbar
 * after an update is downloaded. FirebaseAuth and the backend settings object are shared between
 * tests, so tests set them first or restore them in finally.
 */
package com.ow.kin4u

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.auth.FirebaseAuth
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.InAppUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The splash once its settings reply has landed, its 10 s timer stopped (a test runs the task itself). */
    private fun splash(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()) =
        controller.get().also {
            // maxWatch serves as the sign that the settings reply was stored; the first test
            // checks the other settings keys.
            TestApp.waitFor { it.getSharedPreferences("Config", 0).contains("maxWatch") }
            // Cancelling the Timer stops only its scheduling; timerTask stays set and keeps its
            // scheduled time, so a test can still run it by hand.
            it.timer.cancel()
        }

    /**
     * Throws if the dialog has no title_text_points view, because the lookup result is used
     * without a null check.
     */
    private fun dialogText(dialog: Dialog) = dialog.findViewById<TextView>(R.id.title_text_points).text.toString()

    /**
     * Takes the intent off the shadow's queue of started activities; the !! fails the test if that
     * intent has no component.
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun splashLoadsSettingsThenOpensSignIn() {
        // Signing out first sends the splash's timer task to LoginActivity instead of the home
        // screen.
        FirebaseAuth.getInstance().signOut()
        val activity = splash()
        assertEquals("Version 1.1.5", activity.findViewById<TextView>(R.id.textVersion).text.toString())
        val prefs = activity.getSharedPreferences("Config", 0)
        // Each settings section must be saved under its own key; the key is the assert message, so
        // a failure names it.
        for (key in listOf("checkIn", "maintenance", "scratch", "spin", "staking", "withdraw")) assertTrue(key, prefs.contains(key))
        assertEquals(10, prefs.getInt("maxWatch", 0))
        // A positive scheduled time shows the splash did schedule its task before splash()
        // cancelled the timer; a task that was never scheduled reads 0.
        assertTrue(activity.timerTask!!.scheduledExecutionTime() > 0)
        activity.timerTask!!.run()
        // The test waits for isFinishing before it checks which screen was started.
        TestApp.waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(activity))
    }

    @Test
    fun signedInUserGoesHome() {
        // The returned sign-in task is not awaited; the check below expects the user to be current
        // by the time onTimerTick runs.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("home@example.com", "secret1")
        val activity = splash()
        activity.onTimerTick()
        assertEquals(DrawerActivity::class.java.name, started(activity))
    }

    @Test
    fun maintenanceStopsStartUp() {
        // This is the backend's own settings object, so the change alters every later settings
        // reply until finally restores it.
        val settings = TestApp.backend.settings()
        settings.getJSONObject("maintenance").put("status", true).put("message", "Back soon")
        try {
            val activity = splash()
            ApiClient.sendPanelRequest(activity)
            // Two dialogs with the message are expected: one from the splash's own settings
            // request and one from the extra sendPanelRequest call.
            TestApp.waitFor { ShadowDialog.getShownDialogs().count { dialogText(it) == "Back soon" } == 2 }
            // Zero means the timer task was never scheduled, so maintenance keeps the app on the
            // splash.
            assertEquals(0L, activity.timerTask!!.scheduledExecutionTime())
        } finally {
            // Putting status back to false keeps later tests from starting in maintenance.
            settings.getJSONObject("maintenance").put("status", false).put("message", "")
        }
    }

    @Test
    fun refusedReplyOffersSignOut() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("banned@example.com", "secret1")
        val activity = splash()
        // The refusal is passed straight to parseResponse; the banned command must raise both a
        // toast and a dialog that carry the message.
        activity.parseResponse("""{"status":false,"message":"This account is banned.","data":{"command":"banned"}}""")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "This account is banned." }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("This account is banned.", dialogText(dialog))
        // The dialog's add_btn signs out: it clears the Firebase user, starts LoginActivity and
        // finishes the splash.
        dialog.findViewById<TextView>(R.id.add_btn).performClick()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, started(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreadableReplyEndsInToast() {
        // A non-JSON body sends the org.json parse error to the toast; only its start is compared,
        // and it names the body's first token.
        splash().parseResponse("Bad Gateway")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Value Bad of type"))
    }

    @Test
    fun offlineStartOffersOnlyExit() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, each activity finds no connection when it starts.
        shadowOf(cm).setActiveNetworkInfo(null)
        // exit becomes a SecurityException carrying the status, so the test survives the exit
        // button and can check for status 0; checkPermission allows everything else.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            for (type in listOf(MainActivity::class.java, LoginActivity::class.java)) {
                val activity = Robolectric.buildActivity(type).setup().get()
                shadowOf(activity).callOnActivityResult(500, android.app.Activity.RESULT_CANCELED, null) // e.g. the update flow's, after a restart
                val dialog = ShadowDialog.getLatestDialog()
                assertEquals(activity.getString(R.string.app_title), dialogText(dialog))
                // runCatching keeps the exception thrown by checkExit, whose message holds the
                // exit status.
                val exit = runCatching { dialog.findViewById<TextView>(R.id.add_btn).performClick() }.exceptionOrNull()
                assertEquals("exit 0", exit?.message)
                // The dialog is dismissed and the activity finished before exit is called, because
                // the exception cuts off anything after it.
                assertFalse(dialog.isShowing)
                assertTrue(activity.isFinishing)
            }
        } finally {
            // Removing the manager restores normal exit for later tests.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun downloadedUpdateOffersRestart() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = splash(controller)
        val snackbarText = com.google.android.material.R.id.snackbar_text
        assertNull(activity.findViewById(snackbarText))
        // mInAppUpdate is private, so it is read by reflection and its listener is driven
        // directly.
        val update = MainActivity::class.java.getDeclaredField("mInAppUpdate").apply { isAccessible = true }.get(activity) as InAppUpdate
        // Only the DOWNLOADED status matters for the snackbar; the byte counts and error code are
        // zeros.
        update.onStateUpdate(object : InstallState() {
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun installErrorCode() = 0
            override fun bytesDownloaded() = 0L
            override fun totalBytesToDownload() = 0L
            override fun packageName() = activity.packageName
        })
        // The snackbar appears after a delay, so the test waits before reading its text.
        TestApp.waitFor { activity.findViewById<TextView>(snackbarText) != null }
        assertEquals("An update has just been downloaded.", activity.findViewById<TextView>(snackbarText).text.toString())
        controller.pause().stop().destroy()
    }
}
