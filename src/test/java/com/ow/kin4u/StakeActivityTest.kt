/*
 * Tests the staking screen. Its flexible and locked plans sit in two tab layouts whose views share
 * ids, so each helper looks a view up inside a given tab. stakeWith types an amount, presses a
 * stake button and returns the latest toast, while redeem opens the redeem dialog and confirms it.
 * Plan limits come from the AppConfig staking settings, and tests change them and restart the
 * screen to reload them. Balances are built by sending giveaway, watch and spin requests to the
 * backend.
 */
package com.ow.kin4u

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.clickInDialog
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.start
import com.ow.kin4u.Screens.typeInDialog
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.config.AppConfig
import com.ow.kin4u.model.users.UserStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StakeActivityTest {
    /**
     * The two tab containers; both hold views with the same child ids.
     */
    private val flexible = R.id.flexible_layout
    private val locked = R.id.locked_layout

    /**
     * Searching under the tab container picks that plan's copy of an id, which findViewById on the
     * activity could not tell apart.
     */
    private fun view(stake: StakeActivity, tab: Int, id: Int) = stake.findViewById<View>(tab).findViewById<View>(id)

    private fun text(stake: StakeActivity, tab: Int, id: Int) = (view(stake, tab, id) as TextView).text.toString()

    /**
     * Returns the latest toast, which may come from an earlier step if this one shows none; checks
     * that wait for a reply read the screen instead.
     */
    private fun stakeWith(stake: StakeActivity, tab: Int, button: Int, amount: String): String? {
        (view(stake, tab, R.id.inputEditText) as TextView).text = amount
        view(stake, tab, button).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * With no amount, the dialog is confirmed as it stands; the locked test uses this to reach the
     * secret-key check.
     */
    private fun redeem(stake: StakeActivity, tab: Int, amount: String? = null) {
        view(stake, tab, R.id.redeem_btn).performClick()
        if (amount != null) typeInDialog(R.id.redeem_edit_text, amount)
        clickInDialog(R.id.redeem_btn)
    }

    /**
     * Selecting the second tab shows the locked plan and hides the flexible layout.
     */
    private fun showLocked(stake: StakeActivity) = stake.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()

    @Test
    fun tabsShowEachPlansSettingsAndTheUsersStake() {
        TestApp.signUp("stake-open@example.com")
        val stake = start(StakeActivity::class.java)
        // Flexible plan defaults: 10% APY, limits from 100 to 10000, and zero in each balance
        // counter.
        assertEquals(listOf("10%", "100.0", "10000.0", "0.0", "\uD83D\uDC8E 0.0"),
            listOf(R.id.apy_stake, R.id.minimum_stake, R.id.maximum_stake, R.id.kin_token_text, R.id.diamond_text).map { text(stake, flexible, it) })
        // With nothing staked, the history layout stays hidden.
        assertEquals(View.GONE, view(stake, flexible, R.id.layout_history).visibility)
        showLocked(stake)
        assertEquals(View.GONE, stake.findViewById<View>(flexible).visibility)
        // Locked plan defaults: 20% APY, limits from 500 to 50000, and 30 days.
        assertEquals(listOf("20%", "500.0", "50000.0", "30 Day"),
            listOf(R.id.apy_stake, R.id.minimum_stake, R.id.maximum_stake, R.id.duration_stake).map { text(stake, locked, it) })
        assertEquals(View.GONE, view(stake, locked, R.id.layout_history).visibility)
        // Without the saved record the screen signs in again and draws the flexible tab from the reply.
        UserStore(app).prefs.edit().remove("data").apply()
        val again = start(StakeActivity::class.java)
        // The limits appear only after the new sign-in reply arrives, so the test waits for them.
        waitFor { text(again, flexible, R.id.maximum_stake) == "10000.0" }
        // When that sign-in fails as well, switching tabs waits for the settings.
        UserStore(app).prefs.edit().remove("data").apply()
        // Inside TestApp.unreachable the sign-in fails, as the Failed to connect toast awaited
        // below shows.
        val failed = TestApp.unreachable { start(StakeActivity::class.java) }
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to connect") == true }
        // This step passes if selecting the tab runs without error.
        showLocked(failed)
    }

    @Test
    fun stakesDiamondsAndRedeemsThemAsKin() {
        val email = "stake-flexible@example.com"
        TestApp.signUp(email)
        TestApp.send("Giveaway", "code" to "WELCOME")
        repeat(2) { TestApp.send("GameWatch"); TestApp.send("GameSpin", "active" to 25) } // 100 diamonds in all
        // A saved secret key is needed for the redemption below, since without one redeem is
        // refused.
        saveKey("k1")
        // A flexible maximum of 200 makes the 100 staked exactly half of it.
        AppConfig(app).saveStaking(AppConfig(app).getStaking().apply { getJSONObject("flexible").put("max", 200) })
        val stake = start(StakeActivity::class.java)
        stakeWith(stake, flexible, R.id.withDiamondBtn, "100")
        // The status turns Active once the backend accepts the stake.
        waitFor { text(stake, flexible, R.id.status_stake) == "Active" }
        // Half the maximum staked: the other half can still be staked.
        assertEquals(listOf("100.0", "100.0", "100.0", "\uD83D\uDC8E 0.0"),
            listOf(R.id.deposit_amount, R.id.minimum_stake, R.id.maximum_stake, R.id.diamond_text).map { text(stake, flexible, it) })
        assertEquals(View.VISIBLE, view(stake, flexible, R.id.layoutTop).visibility)
        // The backend keeps the staked amount under stake, flexible, data, amount.
        assertEquals(100.0, backend.record(email).getJSONObject("stake").getJSONObject("flexible").getJSONObject("data").getDouble("amount"), 0.0)
        // Redeeming all 100 must add 100 KIN, shown on both tabs.
        redeem(stake, flexible, "100")
        waitFor { text(stake, flexible, R.id.kin_token_text) == "100.0" }
        assertEquals("100.0", text(stake, locked, R.id.kin_token_text))
        // The backend's flexible stake status turns false after redemption, and the history layout
        // hides again.
        assertFalse(backend.record(email).getJSONObject("stake").getJSONObject("flexible").getBoolean("status"))
        assertEquals(View.GONE, view(stake, flexible, R.id.layout_history).visibility)
    }

    @Test
    fun stakeAndRedeemChecksAndReopeningReloadsTheSettings() {
        TestApp.signUp("stake-checks@example.com")
        TestApp.send("Giveaway", "code" to "WELCOME")
        // The controller is kept so the screen can be restarted after the settings change.
        val controller = Robolectric.buildActivity(StakeActivity::class.java, Intent(app, StakeActivity::class.java)).setup()
        val stake = controller.get()
        // An empty input and a lone dot both count as no amount.
        assertEquals(app.getString(R.string.amount_required), stakeWith(stake, flexible, R.id.withDiamondBtn, ""))
        assertEquals(app.getString(R.string.amount_required), stakeWith(stake, flexible, R.id.withDiamondBtn, "."))
        redeem(stake, flexible, ".")
        assertEquals(app.getString(R.string.amount_required), ShadowToast.getTextOfLatestToast())
        // The checks come in order: below the minimum, above the maximum, then balance; 100 passes
        // the limits but the user has too few diamonds.
        assertEquals("Minimum 100.0 Diamond", stakeWith(stake, flexible, R.id.withDiamondBtn, "99"))
        assertEquals("Maximum 10000.0 Diamond", stakeWith(stake, flexible, R.id.withDiamondBtn, "10001"))
        assertEquals("Insufficient balance", stakeWith(stake, flexible, R.id.withDiamondBtn, "100"))
        // A redemption below 100 is refused with the minimum toast.
        redeem(stake, flexible, "99")
        assertEquals("Minimum Redemption 100.0 KIN", ShadowToast.getTextOfLatestToast())
        showLocked(stake)
        // The locked tab stakes with KIN against its own minimum of 500.
        assertEquals("Minimum 500.0 KIN", stakeWith(stake, locked, R.id.withKin_btn, "499"))
        // Confirming the locked redeem with no amount and no saved key is refused only later, so
        // the test waits for the toast.
        redeem(stake, locked)
        waitFor { ShadowToast.getTextOfLatestToast() == "Save your secret key first." }
        AppConfig(app).saveStaking(AppConfig(app).getStaking().apply { getJSONObject("flexible").put("max", 20000) })
        controller.pause().stop().restart().start().resume()
        // After the maximum rises to 20000 and the screen restarts, 15000 passes the maximum and
        // fails only on balance, which shows the settings were reloaded.
        assertEquals("Insufficient balance", stakeWith(stake, flexible, R.id.withDiamondBtn, "15000"))
        Screens.offline()
        // Offline, a redemption shows the no_connection dialog.
        redeem(stake, flexible, "100")
        assertEquals(app.getString(R.string.no_connection), dialogText())
    }
}
