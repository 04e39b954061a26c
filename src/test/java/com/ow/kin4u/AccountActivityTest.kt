/*
 * Drives AccountActivity under Robolectric against the in-memory backend in TestApp. It covers the
 * balances shown on open, buying keys, withdrawing diamonds, giveaway codes, the support mail, the
 * screen's links, and each refusal. Each test signs up its own address through account(), which
 * edits that user's backend balance and saves the record locally before the screen starts. Actions
 * go through the Screens helpers: tap presses a view on the screen, and submit takes a button id
 * plus pairs of field id and typed text. Replies that arrive later are awaited with waitFor, and
 * checks read both the views and the live backend record.
 */
package com.ow.kin4u

import android.content.Intent
import android.widget.TextView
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
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    /** Signs [email] up with [diamonds], [keys] and [kin] on the backend (saved as the app saves a reply), and a secret key. */
    private fun account(email: String, diamonds: Double = 0.0, keys: Int = 0, kin: Double = 0.0, secret: Boolean = false): AccountActivity {
        // The backend record read a few lines down must exist, so sign-up comes first.
        TestApp.signUp(email)
        // The key goes both to the backend and to the device's "SecretKey" preferences, so server
        // and screen agree. Without it, buyAndWithdrawRefusals expects the server to refuse with
        // "Save your secret key first."
        if (secret) {
            TestApp.send("Secret_Key", "Secret_Key" to "my secret", index = 11)
            app.getSharedPreferences("SecretKey", 0).edit().putString("SecretKey", "my secret").apply()
        }
        val record = backend.record(email)
        // Diamonds map to balance.credits, keys to balance.points and kin to balance.token.KIN.
        // The first test shows diamonds appearing in kin_text.
        record.getJSONObject("balance").put("credits", diamonds).put("points", keys).getJSONObject("token").put("KIN", kin)
        // Saving the edited record locally lets the screen open on these numbers without waiting
        // for a refresh.
        UserStore(app).saveData(record)
        return start(AccountActivity::class.java)
    }

    /**
     * Reads the backend's copy, not the device's, so assertions check what the server holds.
     */
    private fun balance(email: String): JSONObject = backend.record(email).getJSONObject("balance")

    /**
     * Text of the newest toast, or null when none has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun opensWithBalancesAndEmail() {
        val account = account("account-open@example.com", diamonds = 12.5, keys = 3)
        assertEquals("🔑 3", text(account, R.id.points_text))
        // The diamond value is printed as the stored double, so 12.5 stays "12.5".
        assertEquals("💎 12.5", text(account, R.id.kin_text))
        assertEquals("account-open@example.com", text(account, R.id.text_email))
    }

    @Test
    fun buysKeysWithDiamondsOrKin() {
        val email = "account-keys@example.com"
        val account = account(email, diamonds = 200.0, kin = 150.0, secret = true)
        tap(account, R.id.buy_key_btn)
        // Ten keys cost 100 diamonds here: credits drop from 200 to 100 while keys go from 0 to
        // 10.
        submit(R.id.buy_with_diamond_btn, R.id.swap_edit_text to "10")
        waitFor { text(account, R.id.points_text) == "🔑 10" }
        assertEquals(100.0, balance(email).getDouble("credits"), 0.0)
        tap(account, R.id.buy_key_btn)
        // Twelve keys bought with KIN take 120 of the 150, leaving 30, so a key costs 10 KIN; keys
        // go from 10 to 22.
        submit(R.id.buy_with_kin_btn, R.id.swap_edit_text to "12")
        waitFor { text(account, R.id.points_text) == "🔑 22" }
        assertEquals(30.0, balance(email).getJSONObject("token").getDouble("KIN"), 0.0)
    }

    @Test
    fun withdrawsDiamonds() {
        val email = "account-withdraw@example.com"
        val account = account(email, diamonds = 1500.0, keys = 5, secret = true)
        tap(account, R.id.redeem_diamond)
        // The withdraw dialog states its fee of 2 keys before anything is sent.
        assertEquals("Fee 2 🔑", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.fee_text).text)
        submit(R.id.swap_btn, R.id.active_edit_text to "1000", R.id.destination_edit_text to "GDESTINATION")
        // 1500 diamonds minus the 1000 withdrawn leaves 500.0, and the fee takes keys from 5 to 3.
        waitFor { text(account, R.id.kin_text) == "💎 500.0" }
        assertEquals("🔑 3", text(account, R.id.points_text))
        // The first row of withdraw.data is the withdrawal just made, carrying the typed
        // destination.
        val row = backend.record(email).getJSONObject("withdraw").getJSONArray("data").getJSONObject(0)
        assertEquals("GDESTINATION", row.getString("destination"))
    }

    @Test
    fun redeemsAGiveawayCode() {
        val email = "account-giveaway@example.com"
        val account = account(email)
        tap(account, R.id.giveaway_btn)
        // The code is typed with spaces around it and still earns 50 credits.
        submit(R.id.submit_btn, R.id.code_edit_text to " welcome ")
        waitFor { text(account, R.id.kin_text) == "💎 50.0" }
        assertEquals(50.0, balance(email).getDouble("credits"), 0.0)
    }

    @Test
    fun supportWritesAnEmailToSupport() {
        val account = account("account-support@example.com")
        tap(account, R.id.support_btn)
        submit(R.id.save_btn, R.id.subject_text to "Keys", R.id.editTextMessage to "Where are my keys?")
        // The started intent wraps the mail intent in its EXTRA_INTENT, as a chooser does, so the
        // mail is read from there.
        val mail = org.robolectric.Shadows.shadowOf(account).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(app.getString(R.string.SUPPORT)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Keys", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("message/rfc822", mail.type)
    }

    @Test
    fun linksToPagesTransactionsReferralAndStaking() {
        val account = account("account-links@example.com")
        // Both policy buttons start a screen whose "Intent" extra names the page, "privacy" or
        // "terms".
        assertEquals(listOf("privacy", "terms"),
            listOf(R.id.prvicy_policy_btn, R.id.term_and_condition_btn).map { next(account, it).getStringExtra("Intent") })
        // The terms button opens PrivacyActivity, the same screen as the privacy button, with a
        // different extra.
        assertEquals(listOf(PrivacyActivity::class.java, TransactionActivity::class.java, ReferralActivity::class.java, StakeActivity::class.java).map { it.name },
            listOf(R.id.term_and_condition_btn, R.id.transaction_history, R.id.redeem_code, R.id.stake_btn).map { next(account, it).component!!.className })
    }

    @Test
    fun buyAndWithdrawRefusals() {
        val account = account("account-refused@example.com", diamonds = 1200.0)
        tap(account, R.id.buy_key_btn)
        // An empty amount is refused on the device with amount_required, before any request.
        submit(R.id.buy_with_diamond_btn)
        assertEquals(app.getString(R.string.amount_required), toast())
        // Nine keys is below the 10-key minimum, so the buy is refused locally.
        submit(R.id.buy_with_kin_btn, R.id.swap_edit_text to "9")
        assertEquals("Minimum purchase of\n10 🔑 = 100 KIN", toast())
        // no secret key saved: the server's refusal ends in its toast
        submit(R.id.buy_with_diamond_btn, R.id.swap_edit_text to "10")
        waitFor { toast() == "Save your secret key first." }
        tap(account, R.id.redeem_diamond)
        // With every field empty, the destination is checked first.
        submit(R.id.swap_btn)
        assertEquals(app.getString(R.string.destination_required), toast())
        // "." cannot be read as a number, so it fails as a missing amount. The destination typed
        // here stays in the field for the submits below, which set only the amount.
        submit(R.id.swap_btn, R.id.destination_edit_text to "GDESTINATION", R.id.active_edit_text to ".")
        assertEquals(app.getString(R.string.amount_required), toast())
        submit(R.id.swap_btn, R.id.active_edit_text to "999")
        // 999 is below the 1000-diamond minimum.
        assertEquals("Min 1000.0 Diamonds", toast())
        submit(R.id.swap_btn, R.id.active_edit_text to "1201")
        // 1201 passes the minimum but exceeds the 1200 credits saved for this user.
        assertEquals("Insufficient balance", toast())
        tap(account, R.id.giveaway_btn)
        submit(R.id.submit_btn)
        assertEquals("Code cannot be empty", toast())
        submit(R.id.submit_btn, R.id.code_edit_text to "NOPE")
        // An unknown code gets past the empty check, so only the server's reply, awaited here,
        // refuses it.
        waitFor { toast() == "This giveaway code is not valid." }
    }

    @Test
    fun refreshesWithoutASavedRecordAndGoesOffline() {
        val email = "account-refresh@example.com"
        TestApp.signUp(email)
        balance(email).put("credits", 1500.0)
        // Dropping the saved record means the screen has nothing local and must fetch the user.
        UserStore(app).prefs.edit().remove("data").apply()
        // the refresh fails: the withdraw dialog still opens with the saved settings
        val failed = TestApp.unreachable { start(AccountActivity::class.java) }
        waitFor { toast()?.startsWith("Failed to connect") == true }
        tap(failed, R.id.redeem_diamond)
        // Even after the failed fetch, the withdraw dialog shows the 1000-diamond minimum as its
        // amount hint.
        assertEquals("Min 1000.0 Diamonds", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.active_edit_text).hint)
        val account = start(AccountActivity::class.java)
        // This second start reaches the backend, so the 1500 credits set above appear once the
        // fetch lands.
        waitFor { text(account, R.id.kin_text) == "💎 1500.0" }
        assertEquals(email, text(account, R.id.text_email))
        tap(account, R.id.redeem_diamond)
        assertEquals("Min 1000.0 Diamonds", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.active_edit_text).hint)
        // Offline, the withdraw submit shows the no-internet dialog instead of sending.
        Screens.offline()
        submit(R.id.swap_btn, R.id.active_edit_text to "1000", R.id.destination_edit_text to "GDESTINATION")
        assertEquals(app.getString(R.string.no_internet), dialogText())
    }
}
