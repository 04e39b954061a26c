/*
 * Tests the scratch card game. The scratch helper drags touches across the card row by row and
 * reads the prize from active_add, and prizes rewrites the saved min and max in AppConfig to force
 * a value. Helpers shared with the spin tests sign users up with keys and check a claimed prize on
 * screen and on the backend. They also cover the out-of-keys, daily-maximum and removed-key paths.
 */
package com.ow.kin4u

import android.view.MotionEvent
import android.view.View
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.clickInDialog
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.start
import com.ow.kin4u.Screens.text
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.config.AppConfig
import com.ow.kin4u.model.users.UserStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScratchActivityTest {

    /** Scratches the card with a finger, row by row, until the cover is gone; returns the prize shown under it. */
    private fun scratch(game: ScratchActivity): Int {
        val card = game.findViewById<View>(R.id.scratch_view_layout)
        // Each event has zero times and meta state; only the action and position reach the card.
        fun touch(action: Int, x: Int, y: Int) = card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, 0, 0)
        // Rows are 20 px apart, each swiped from the left edge to the right; a card 100 px tall
        // gets rows at 0, 20, 40, 60, 80 and 100.
        for (y in 0..card.height step 20) {
            touch(MotionEvent.ACTION_MOVE, 0, y)
            touch(MotionEvent.ACTION_MOVE, card.width, y)
        }
        touch(MotionEvent.ACTION_UP, card.width, card.height)
        // The prize is the first space-separated word of active_add, parsed as an Int.
        return text(game, R.id.active_add).split(" ")[0].toInt()
    }

    /** Saves scratch settings with prizes from [min] to [max], as the settings request saves them. */
    private fun prizes(min: Int, max: Int) = AppConfig(app).saveScratch(AppConfig(app).getScratch().put("min", min).put("max", max))

    /**
     * The backend's count of scratch games this user has played.
     */
    private fun played(email: String) = backend.record(email).getInt("scratch")

    @Test
    fun scratchingRevealsAPrizeInRangeAndClaimsIt() {
        val email = "scratch-play@example.com"
        val game = openWithOneKey(email, ScratchActivity::class.java, R.id.banner_container_scratch)
        val prize = scratch(game)
        // The test expects the stored default settings to give a prize from 1 to 20.
        assertTrue(prize in 1..20)
        assertEquals("$prize KIN Locked", text(game, R.id.locked_add))
        // A bonus dialog follows the reveal; its add_btn starts the claim.
        assertEquals(app.getString(R.string.bonus_message), dialogText())
        clickInDialog(R.id.add_btn)
        if (prize >= 15) clickInDialog(R.id.add_btn) // "double earn": the rewarded ad first
        claimed(game, email, "scratch", prize.toDouble())
        // Offline, the out-of-keys dialog still closes, uncovering the offline one.
        Screens.offline()
        // onSuccessScratch is called directly, with no key left, to bring up the out-of-keys
        // dialog.
        game.onSuccessScratch()
        clickInDialog(R.id.add_btn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPrizeOf15WaitsForTheDoubleEarnAdAndCancelSendsNothing() {
        val email = "scratch-ad@example.com"
        TestApp.signUp(email)
        TestApp.send("GameWatch")
        // The assertion below expects 15 from min 15 and max 16, so the upper bound is never drawn
        // and the ad path is always taken.
        prizes(15, 16)
        val game = start(ScratchActivity::class.java)
        assertEquals(15, scratch(game))
        clickInDialog(R.id.add_btn)
        assertEquals(app.getString(R.string.double_earn_string), dialogText())
        clickInDialog(R.id.cancel_btn)
        // Cancelling the ad dialog sends no claim, so the played count stays at 0.
        assertEquals(0, played(email))
        // The card can be scratched again after the cancel; this time two clicks on add_btn go
        // through the ad to the claim.
        scratch(game)
        clickInDialog(R.id.add_btn)
        clickInDialog(R.id.add_btn)
        // The credited amount is 15, the prize as revealed.
        waitFor { credits(email) == 15.0 }
    }

    @Test
    fun outOfKeysAndMaximumDialogs() {
        val email = "scratch-max@example.com"
        playsWithoutKeys(email, ScratchActivity::class.java, ::scratch, R.string.out_of_credits)
        // Ten keys and ten backend scratches worth 5 each bring the count to the day's maximum of
        // ten that showsTheMaxDialog checks.
        repeat(10) { TestApp.send("GameWatch"); TestApp.send("GameScratch", "active" to 5) }
        showsTheMaxDialog(email, "scratch", ScratchActivity::class.java, ::scratch, R.string.device_offline)
    }

    @Test
    fun aClaimWithoutTheSavedRecordStillGoesUnderTheEmailAndSecretLineupClearsTheKey() {
        val email = "scratch-lineup@example.com"
        // Two keys, with the secret key saved locally but removed on the backend.
        keyRemovedElsewhere(email, 2)
        prizes(5, 6)
        val game = start(ScratchActivity::class.java)
        // The saved record is dropped after the screen opens, so the claim must still be sent
        // under the email.
        UserStore(app).prefs.edit().remove("data").apply()
        scratch(game)
        clickInDialog(R.id.add_btn)
        keyDropped()
        // The claim still counts on the backend even though the key was removed there.
        assertEquals(1, played(email))
        // This backend scratch uses up the second key, so the screen's count of one is stale and
        // the next claim is refused.
        TestApp.send("GameScratch", "active" to 5)
        refusedWithoutKeys { scratch(game) }
    }
}
