/*
 * Tests KineticActivity, the KIN wallet screen. It checks the balance and address shown, copying
 * the address, saving the secret key only once the backend accepts it, the order of the withdraw
 * checks, a full withdrawal, and opening after a failed refresh. The top-level helpers drive the
 * secret-key dialog and the offline start; three of them are internal for use by other tests in
 * the package. withdraw() types into the dialog and presses its button, while fund() writes KIN
 * straight to the backend record.
 */
package com.ow.kin4u

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.clickInDialog
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.next
import com.ow.kin4u.Screens.start
import com.ow.kin4u.Screens.text
import com.ow.kin4u.Screens.typeInDialog
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The secret key stored on this device ("" for none). */
internal fun storedKey() = app.getSharedPreferences("SecretKey", 0).getString("SecretKey", "")

/** Types [key] into the wallet's secret-key dialog and saves it, as a user does. */
private fun submitKey(wallet: KineticActivity, key: String) {
    wallet.findViewById<View>(R.id.secret_btn).performClick()
    // The secret_btn press opens the dialog, so the typing and click land there.
    typeInDialog(R.id.secret_edit_text, key)
    clickInDialog(R.id.save_btn)
}

/** Offline, opening [cls] shows the app's no-internet dialog with [message]. */
internal fun opensOfflineWith(cls: Class<out Activity>, message: Int) {
    // Going offline before the start means the screen's first request has no connection.
    Screens.offline()
    start(cls)
    assertEquals(app.getString(message), dialogText())
}

/** Saves [key] as the secret key through the wallet screen; returns the wallet. */
internal fun saveKey(key: String) = start(KineticActivity::class.java).also { submitKey(it, key); waitFor { storedKey() == key } }

@RunWith(RobolectricTestRunner::class)
class KineticActivityTest {

    private fun withdraw(wallet: KineticActivity, amount: String, destination: String = "GDEST") {
        // The withdraw button opens the dialog that the next calls fill.
        wallet.findViewById<View>(R.id.withdraw_btn).performClick()
        typeInDialog(R.id.active_edit_text, amount)
        typeInDialog(R.id.destination_edit_text, destination)
        clickInDialog(R.id.swap_btn)
    }

    /** Gives [email] 600 KIN on the backend record: no app path earns the 500 KIN minimum in a day. */
    private fun fund(email: String) = backend.record(email).getJSONObject("balance").getJSONObject("token").put("KIN", 600.0)

    @Test
    fun opensWithBalanceAndAddressCopiesItAndOpensHistory() {
        val record = TestApp.signUp("wallet-open@example.com")
        val wallet = start(KineticActivity::class.java)
        // A new account shows 0.0 KIN.
        assertEquals("0.0", text(wallet, R.id.kin_token_text))
        // The address shown is the one on the signed-up record.
        assertEquals(record.getString("address"), text(wallet, R.id.view_edit_text))
        wallet.findViewById<View>(R.id.view_edit_text).performClick()
        assertEquals(record.getString("address"), app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Address Copied", ShadowToast.getTextOfLatestToast())
        assertEquals(HistoryWithdrawActivity::class.java.name, next(wallet, R.id.recent_history).component!!.className)
    }

    @Test
    fun savesTheSecretKeyOnlyOnceTheBackendTakesIt() {
        TestApp.signUp("wallet-key@example.com")
        val wallet = start(KineticActivity::class.java)
        // An empty key is refused on the device, and the dialog stays open.
        submitKey(wallet, "")
        assertEquals("SecretKey can't be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        typeInDialog(R.id.secret_edit_text, "k1")
        clickInDialog(R.id.save_btn)
        // The key reaches local storage only after the backend's reply.
        waitFor { storedKey() == "k1" }
        assertEquals("Saved on Local Data", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // With a key saved, the secret-key button is disabled.
        assertFalse(wallet.findViewById<View>(R.id.secret_btn).isEnabled)
    }

    @Test
    fun withdrawSendsKinRefreshesTheBalanceAndShowsTheInterstitial() {
        val email = "wallet-withdraw@example.com"
        TestApp.signUp(email)
        fund(email)
        // Two watch rewards give the 2 keys the withdrawal fee takes.
        repeat(2) { TestApp.send("GameWatch") } // the fee's keys
        val wallet = saveKey("k1")
        // The wallet that saveKey returns shows the funded 600 KIN.
        assertEquals("600.0", text(wallet, R.id.kin_token_text))
        // Cleared so the zero count at the end covers only the withdrawal.
        ShadowToast.reset()
        withdraw(wallet, "500")
        // Every callback of the interstitial's listener hides the progress, as the reply does once.
        var hidden = 0
        DialogUtils.progressDialog = object : Dialog(wallet) { override fun dismiss() { hidden++ } }
        // 600 minus the 500 withdrawn leaves 100.0.
        waitFor { text(wallet, R.id.kin_token_text) == "100.0" }
        val sent = backend.record(email).getJSONObject("withdraw").getJSONArray("data").getJSONObject(0)
        assertEquals("GDEST", sent.getString("destination"))
        assertEquals(500.0, sent.getDouble("amount"), 0.0)
        // Three dismiss calls reach the counting dialog set above.
        assertEquals(3, hidden)
        assertEquals(0, ShadowToast.shownToastCount()) // the saved key is not saved (and told) again
    }

    @Test
    fun withdrawChecksFieldsKeyMinimumAndBalanceInOrder() {
        TestApp.signUp("wallet-checks@example.com")
        var wallet = start(KineticActivity::class.java)
        withdraw(wallet, "", "")
        // Empty fields give a destination toast plus an error set on the amount field.
        assertEquals(app.getString(R.string.destination_required), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.amount_required), ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.active_edit_text).error)
        withdraw(wallet, "10")
        // With both fields filled but no key stored, the key is the next check.
        assertEquals("Secret Key Required", ShadowToast.getTextOfLatestToast())
        // saveKey starts a fresh wallet, so later withdrawals use it.
        wallet = saveKey("k1")
        withdraw(wallet, ".")
        assertEquals(app.getString(R.string.amount_required), ShadowToast.getTextOfLatestToast())
        // 499 is below the 500 KIN minimum.
        withdraw(wallet, "499")
        assertEquals("Min 500.0 KIN", ShadowToast.getTextOfLatestToast())
        withdraw(wallet, "500")
        // 500 passes the minimum but this account holds 0 KIN; the dialog stays open for another
        // try.
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        opensOfflineWith(KineticActivity::class.java, R.string.no_internet)
    }

    @Test
    fun aRejectedKeyIsNotSavedLater() {
        TestApp.signUp("wallet-rejected@example.com")
        TestApp.send("Secret_Key", "Secret_Key" to "k1", index = 11) // saved from another device
        val wallet = start(KineticActivity::class.java)
        submitKey(wallet, "k1")
        // The backend refuses the key, closes the dialog, and leaves the button enabled for
        // another attempt.
        waitFor { ShadowToast.getTextOfLatestToast() == "A secret key is already saved for this account." }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(wallet.findViewById<View>(R.id.secret_btn).isEnabled)
        withdraw(wallet, "500")
        assertEquals("Secret Key Required", ShadowToast.getTextOfLatestToast())
        // Nothing was stored, so a withdrawal still asks for the key.
        assertEquals("", storedKey())
    }

    @Test
    fun withdrawOpensWhenTheRefreshFails() {
        TestApp.signUp("wallet-no-reply@example.com")
        // With no saved record, the screen's data must come from a fetch that is about to fail.
        UserStore(app).prefs.edit().remove("data").apply()
        val wallet = TestApp.unreachable { start(KineticActivity::class.java) }
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to connect") == true }
        wallet.findViewById<View>(R.id.withdraw_btn).performClick()
        // The withdraw dialog still opens with its 2-key fee after the failed refresh.
        assertEquals("Fee 2 🔑", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.fee_text).text.toString())
    }
}
