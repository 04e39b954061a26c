/*
 * Drives DrawerActivity, the home screen, across several behaviours: the refresh it makes on open
 * and on return, the daily check-in, rewarded ads up to a daily cap, tile navigation and the store
 * link, first-run terms, back handling, and server refusals. homeController signs up a user and
 * writes the "Terms" and "Open" preferences before building the activity, so creation already sees
 * them. One test keeps the ActivityController to step the lifecycle by hand; the rest use the
 * started activity. The backend record and settings are changed mid-test so the next request is
 * answered differently, and results are awaited with waitFor.
 */
package com.ow.kin4u

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.next
import com.ow.kin4u.Screens.start
import com.ow.kin4u.Screens.submit
import com.ow.kin4u.Screens.tap
import com.ow.kin4u.Screens.text
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.users.UserStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerActivityTest {

    /** Signs [email] up and opens home the way the app does after sign-in (terms already seen). */
    private fun home(email: String, opened: Boolean = false) = homeController(email, opened).get()

    /**
     * Marking terms as seen keeps the terms dialog away; termsShowOnFirstRunUntilAccepted starts
     * without it and gets the dialog. The "isOpen" flag is set from opened.
     */
    private fun homeController(email: String, opened: Boolean = false): ActivityController<DrawerActivity> {
        TestApp.signUp(email)
        app.getSharedPreferences("Terms", 0).edit().putBoolean("Terms", true).apply()
        app.getSharedPreferences("Open", 0).edit().putBoolean("isOpen", opened).apply()
        // setup() runs create, start and resume, so the screen is live and its first requests are
        // out when this returns.
        return Robolectric.buildActivity(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java)).setup()
    }

    @Test
    fun openRefreshesTheRecordAndSettingsAndRegistersTheToken() {
        val email = "home-open@example.com"
        val controller = homeController(email, opened = true)
        // Waits until the backend holds the registered token and the saved record no longer says
        // isNewUser.
        waitFor { backend.record(email).getBoolean("isToken") && !UserStore(app).getData().getBoolean("isNewUser") }
        // The "Open" flag is cleared once the open-time refresh has run.
        assertFalse(app.getSharedPreferences("Open", 0).getBoolean("isOpen", true))
        // back from a tile (which marks Open): the restart refreshes both again
        backend.record(email).getJSONObject("balance").put("points", 7)
        UserStore(app).prefs.edit().remove("checkIn").apply()
        // A tile press sets the "Open" flag, as tilesOpenTheirScreensAndRateOpensTheStore checks,
        // arming the refresh for when the screen comes back.
        controller.get().findViewById<View>(R.id.spin_wheel).performClick()
        // Steps the lifecycle from paused back to resumed, the path a return from another screen
        // takes.
        controller.pause().stop().restart().start().resume()
        // Seven keys and a stored checkIn entry can only appear if the restart fetched both the
        // record and the settings again.
        waitFor { text(controller.get(), R.id.points_text) == "🔑 7" && UserStore(app).prefs.contains("checkIn") }
    }

    @Test
    fun dailyCheckInRewardsOnceADay() {
        val email = "home-checkin@example.com"
        val home = home(email)
        tap(home, R.id.daily_bonus)
        assertEquals(app.getString(R.string.ask_to_see_ad), dialogText())
        submit(R.id.add_btn)
        // The check-in awards 2 keys and, per the next line, 5 diamonds, and the backend marks
        // isCheckIn.
        waitFor { backend.record(email).getBoolean("isCheckIn") && text(home, R.id.points_text) == "🔑 2" }
        assertEquals("💎 5.0", text(home, R.id.kin_text))
        // the tile stays off on this screen; the next time home opens it says "tomorrow"
        assertFalse(home.findViewById<View>(R.id.daily_bonus).isEnabled)
        start(DrawerActivity::class.java).findViewById<View>(R.id.daily_bonus).performClick()
        assertEquals(app.getString(R.string.sorry_next_check_in), dialogText())
        // The add button only closes the "next check-in" dialog and grants nothing.
        submit(R.id.add_btn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun watchingAnAdAddsAKeyUntilTheDailyMaximum() {
        val email = "home-watch@example.com"
        val home = home(email)
        val tile = home.findViewById<View>(R.id.watch_ads)
        tile.performClick()
        // The tile is disabled while the ad runs and enabled again once the reward comes back.
        assertFalse(tile.isEnabled)
        waitFor { backend.record(email).getInt("watch") == 1 && tile.isEnabled }
        assertEquals("🔑 1", text(home, R.id.points_text))
        // when Unity fills nothing the app falls back to StartApp, which rewards the same way
        home.loadRewardedStartApp("GameWatch", home)
        waitFor { text(home, R.id.points_text) == "🔑 2" }
        // A watch count of 10 puts the user at the daily cap.
        backend.record(email).put("watch", 10)
        tile.performClick()
        waitFor { dialogText() == "You have watched the most ads for today." }
        // At the cap the tile is enabled again rather than left off.
        assertTrue(tile.isEnabled)
        submit(R.id.ok_btn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Points stay at 2, so the capped attempt paid nothing.
        assertEquals(2, backend.record(email).getJSONObject("balance").getInt("points"))
    }

    @Test
    fun tilesOpenTheirScreensAndRateOpensTheStore() {
        val home = home("home-tiles@example.com")
        // Each tile starts its own screen, in this order.
        val opened = listOf(R.id.spin_wheel, R.id.scratch, R.id.kin_kinetic, R.id.account, R.id.transaction_history)
            .map { next(home, it).component!!.className }
        assertEquals(listOf(SpinWheelActivity::class, ScratchActivity::class, KineticActivity::class,
            AccountActivity::class, TransactionActivity::class).map { it.java.name }, opened)
        assertTrue(app.getSharedPreferences("Open", 0).getBoolean("isOpen", false))
        // By default the rate tile opens the store through a market URI.
        assertEquals("market://details?id=com.ow.kin4u", next(home, R.id.ranting_app).dataString)
        // no store app: the web page
        val web = "http://play.google.com/store/apps/details?id=com.ow.kin4u"
        // With checkActivities on, Robolectric only starts intents that something resolves. The
        // market intent has no resolver, and the web URL is given one, so the screen falls back to
        // the web page.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), ResolveInfo())
        assertEquals(web, next(home, R.id.ranting_app).dataString)
    }

    @Test
    fun termsShowOnFirstRunUntilAccepted() {
        TestApp.signUp("home-terms@example.com")
        start(DrawerActivity::class.java)
        val terms = ShadowDialog.getLatestDialog()
        // Idling the main looper lets the WebView load run before its URL is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.message_from_server),
            shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        submit(R.id.ok_btn)
        // Pressing OK stores "Terms" as true, which is what stops the dialog on later starts.
        assertTrue(app.getSharedPreferences("Terms", 0).getBoolean("Terms", false))
        assertFalse(terms.isShowing)
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeLeaving() {
        val home = home("home-back@example.com")
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)
        // activity_drawer has no side pane of its own: one stands in for it here
        drawer.addView(TextView(home), DrawerLayout.LayoutParams(100, -1, GravityCompat.START))
        // The drawer needs a measured and laid-out size before it can open or close.
        val size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        drawer.measure(size, size)
        drawer.layout(0, 0, 480, 480)
        // Opens without animation so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false)
        // Kept to prove that the first back press raises no new dialog.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        home.onBackPressed()
        // Advancing time and calling computeScroll lets the close animation finish.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
        home.onBackPressed()
        val leave = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The cBtn button dismisses the leave dialog and keeps the screen open.
        leave.findViewById<View>(R.id.cBtn).performClick()
        assertFalse(leave.isShowing || home.isFinishing)
        home.onBackPressed()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.tBtn).performClick()
        // Confirming with tBtn finishes the screen.
        assertTrue(home.isFinishing)
    }

    @Test
    fun refusalsComeAsDialogsAndToasts() {
        val email = "home-rules@example.com"
        val home = home(email)
        val watch = home.findViewById<View>(R.id.watch_ads)
        // a check-in the screen did not know of comes back as a lineup message
        backend.record(email).put("isCheckIn", true)
        tap(home, R.id.daily_bonus)
        submit(R.id.add_btn)
        waitFor { dialogText() == "You have already checked in today." }
        // With maintenance on, the next request is answered with its message. finally turns it off
        // even if the wait fails, because the ban step below needs normal replies.
        backend.settings().getJSONObject("maintenance").put("status", true).put("message", "Back soon")
        try {
            watch.performClick()
            waitFor { dialogText() == "Back soon" }
        } finally {
            backend.settings().getJSONObject("maintenance").put("status", false)
        }
        // The maintenance refusal left the saved watch count at 0.
        assertEquals(0, UserStore(app).getData().getInt("watch"))
        backend.record(email).put("isBanned", true)
        watch.performClick()
        // A banned account closes the screen, leaves a sign-out dialog, and toasts the reason.
        waitFor { home.isFinishing }
        assertEquals(app.getString(R.string.sign_out), (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.add_btn)).text)
        assertEquals("This account is banned.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineShowsTheNoInternetDialog() {
        val email = "home-offline@example.com"
        val home = home(email)
        val watch = home.findViewById<View>(R.id.watch_ads)
        // the connection drops while the ad plays: the max-watch dialog says so too
        backend.record(email).put("watch", 10)
        watch.performClick()
        // Going offline right after the click cuts the connection while the ad's request is in
        // flight.
        Screens.offline()
        waitFor { dialogText() == "You have watched the most ads for today." }
        // A no-internet message appears among the shown dialogs alongside the max-watch dialog.
        assertTrue(ShadowDialog.getShownDialogs().any {
            it.findViewById<TextView?>(R.id.title_text_points)?.text == "No Internet Connection please check your internet connection." })
        watch.performClick()
        // A tap once offline shows the no-internet dialog straight away.
        assertEquals(app.getString(R.string.no_internet), dialogText())
    }
}
