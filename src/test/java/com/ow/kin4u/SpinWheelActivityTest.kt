package com.ow.kin4u

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.clickInDialog
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.start
import com.ow.kin4u.Screens.text
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.config.AppConfig
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Signs [email] up with [keys] keys, its key saved here and on the backend, then removed there (Regenerate). */
internal fun keyRemovedElsewhere(email: String, keys: Int) {
    TestApp.signUp(email)
    repeat(keys) { TestApp.send("GameWatch") }
    TestApp.send("Secret_Key", "Secret_Key" to "k1", index = 11)
    app.getSharedPreferences("SecretKey", 0).edit().putString("SecretKey", "k1").apply()
    TestApp.send("Regenerate", "Secret_Key" to "", index = 12)
}

/** Signs [email] up with one key and opens [cls]: it shows the counters and a Unity banner in [banner]. */
internal fun <T : Activity> openWithOneKey(email: String, cls: Class<T>, banner: Int): T {
    TestApp.signUp(email)
    TestApp.send("GameWatch")
    return start(cls).also {
        assertEquals(listOf("🔑 1", "💎 0.0"), listOf(text(it, R.id.points_text), text(it, R.id.kin_text)))
        assertTrue(it.findViewById<ViewGroup>(banner).getChildAt(0) is BannerView)
    }
}

internal fun credits(email: String) = backend.record(email).getJSONObject("balance").getDouble("credits")

/** Waits for a claimed [prize] ("spin" or "scratch" [game]) to reach the backend record and the counters of [screen]. */
internal fun claimed(screen: Activity, email: String, game: String, prize: Double) {
    waitFor { text(screen, R.id.points_text) == "🔑 0" }
    assertEquals("💎 $prize", text(screen, R.id.kin_text))
    assertEquals(prize, credits(email), 0.0)
    assertEquals(1, backend.record(email).getInt(game))
}

/** The key removed elsewhere: the claim's reply shows the "Secret" lineup and drops the stored key. */
internal fun keyDropped() {
    waitFor { storedKey() == "" }
    assertEquals("Your secret key was removed; save a new one.", dialogText())
}

/** A key used up elsewhere (a stale count on the screen): [claim] is refused with a toast. */
internal fun refusedWithoutKeys(claim: () -> Unit) {
    claim()
    clickInDialog(R.id.add_btn)
    waitFor { ShadowToast.getTextOfLatestToast() == "You have no keys left." }
}

/** Signs [email] up (no keys) and plays on [cls]: the out-of-keys dialog ([message]) comes instead of a prize. */
internal fun <T : Activity> playsWithoutKeys(email: String, cls: Class<T>, play: (T) -> Any?, message: Int) {
    TestApp.signUp(email)
    play(start(cls))
    assertEquals(app.getString(message), dialogText())
}

/**
 * With the day's ten [game]s used up, playing on a newly opened [cls] shows the max dialog, whose OK closes it;
 * offline, [cls] opens with [offline].
 */
internal fun <T : Activity> showsTheMaxDialog(email: String, game: String, cls: Class<T>, play: (T) -> Any?, offline: Int) {
    play(start(cls))
    assertEquals("You have reached your maximum playing today", dialogText())
    clickInDialog(R.id.ok_btn)
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
    assertEquals(10, backend.record(email).getInt(game))
    opensOfflineWith(cls, offline)
}

@RunWith(RobolectricTestRunner::class)
class SpinWheelActivityTest {

    /** Presses play and lets the wheel turn to its item; returns the prize the result dialog shows, if any. */
    private fun spin(wheel: SpinWheelActivity): Double? {
        wheel.findViewById<View>(R.id.play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView?>(R.id.kin_active)?.text?.split(" ")?.get(0)?.toDoubleOrNull()
    }

    /** Saves spin settings whose six items are all [item], as the settings request saves them. */
    private fun allItems(item: Int) = AppConfig(app).saveSpin(AppConfig(app).getSpin().apply {
        for (slice in listOf("first", "second", "third", "fourth", "fifth", "sixth")) put(slice, item)
    })

    private fun played(email: String) = backend.record(email).getInt("spin")

    @Test
    fun spinWinsAWheelItemAndSendsIt() {
        val email = "spin-play@example.com"
        val wheel = openWithOneKey(email, SpinWheelActivity::class.java, R.id.banner_container_wheel)
        val won = spin(wheel)!!
        assertTrue(won in listOf(1.0, 15.0, 20.0, 5.0, 10.0, 25.0))
        assertFalse(wheel.findViewById<View>(R.id.play).isEnabled)
        clickInDialog(R.id.add_btn)
        if (won >= 15) clickInDialog(R.id.add_btn) // the rewarded ad first
        claimed(wheel, email, "spin", won)
        assertTrue(wheel.findViewById<View>(R.id.play).isEnabled)
        // StartApp failing after Unity adds no second banner.
        val banner = wheel.findViewById<RelativeLayout>(R.id.banner_container_wheel)
        BannerAdListener(banner, wheel).onFailedToReceiveAd(null)
        assertEquals(1, banner.childCount)
    }

    @Test
    fun aPrizeOf15WaitsForTheRewardedAdFromUnityOrStartApp() {
        val email = "spin-ad@example.com"
        TestApp.signUp(email)
        repeat(2) { TestApp.send("GameWatch") }
        allItems(15)
        val wheel = start(SpinWheelActivity::class.java)
        assertEquals(15.0, spin(wheel)!!, 0.0)
        clickInDialog(R.id.add_btn)
        assertEquals(app.getString(R.string.message_max_points), dialogText())
        clickInDialog(R.id.cancel_btn)
        assertTrue(wheel.findViewById<View>(R.id.play).isEnabled)
        assertEquals(0, played(email))
        spin(wheel)
        clickInDialog(R.id.add_btn)
        clickInDialog(R.id.add_btn)
        waitFor { played(email) == 1 }
        // Unity failing to show hands the prize to the StartApp rewarded video.
        spin(wheel)
        RewardedShowListener(wheel, wheel, "GameSpin").onRewardedFailedShow(null, null, null)
        waitFor { credits(email) == 30.0 }
    }

    @Test
    fun outOfKeysZeroAndMaximumDialogs() {
        val email = "spin-dialogs@example.com"
        playsWithoutKeys(email, SpinWheelActivity::class.java, ::spin, R.string.msg_error)
        allItems(0)
        TestApp.send("GameWatch")
        val wheel = start(SpinWheelActivity::class.java)
        spin(wheel)
        assertEquals(app.getString(R.string.msg_lost), dialogText())
        clickInDialog(R.id.add_btn)
        assertTrue(wheel.findViewById<View>(R.id.play).isEnabled)
        repeat(9) { TestApp.send("GameWatch") }
        repeat(10) { TestApp.send("GameSpin", "active" to 5) }
        showsTheMaxDialog(email, "spin", SpinWheelActivity::class.java, ::spin, R.string.msg_no_internet)
    }

    @Test
    fun aSecretLineupClearsTheStoredKeyAndRefusalsToast() {
        val email = "spin-lineup@example.com"
        keyRemovedElsewhere(email, 1)
        allItems(10)
        val wheel = start(SpinWheelActivity::class.java)
        spin(wheel)
        clickInDialog(R.id.add_btn)
        keyDropped()
        TestApp.send("GameWatch")
        val again = start(SpinWheelActivity::class.java)
        TestApp.send("GameSpin", "active" to 10)
        refusedWithoutKeys { spin(again) }
    }
}
