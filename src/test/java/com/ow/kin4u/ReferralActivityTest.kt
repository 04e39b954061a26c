/*
 * Tests the referral screen. A user is signed up through TestApp and ReferralActivity is started
 * with Screens.start; results are read back from the screen and from the backend record, which
 * keeps each user's own code under mycode. The code-entry dialog is driven with tap and submit,
 * and its outcomes show up as toasts, as the referrer in the user store, or as a dialog when
 * offline.
 */
package com.ow.kin4u

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReferralActivityTest {

    private fun referral(email: String): ReferralActivity {
        TestApp.signUp(email)
        return start(ReferralActivity::class.java)
    }

    /**
     * Reads the code the backend assigned to this user.
     */
    private fun code(email: String): String = backend.record(email).getString("mycode")

    @Test
    fun showsTheOwnCodeAndCount() {
        val email = "referral-own@example.com"
        // The record returned by signUp gets a count of 2 and is saved locally, and the screen
        // must show that count.
        UserStore(app).saveData(TestApp.signUp(email).put("count", 2))
        val referral = start(ReferralActivity::class.java)
        assertEquals(code(email), text(referral, R.id.refer_code))
        assertEquals("2", text(referral, R.id.refer_total))
    }

    @Test
    fun sharesTheAppWithTheCode() {
        val email = "referral-share@example.com"
        val share = next(referral(email), R.id.refer_and_win_btn)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text must quote the user's code between spaced quotes, just before the
        // download link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("' ${code(email)} ' Download Link =  https://play.google.com/store/apps/details?id=com.ow.kin4u"))
    }

    @Test
    fun copiesTheCode() {
        val email = "referral-copy@example.com"
        referral(email).findViewById<View>(R.id.refer_code).performClick()
        assertEquals(code(email), app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Referral code  Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun entersAFriendsCodeOnce() {
        val friend = "referral-friend@example.com"
        TestApp.signUp(friend)
        UserStore(app).prefs.edit().remove("data").apply() // the friend is on another device
        val referral = referral("referral-new@example.com")
        tap(referral, R.id.input_code_btn)
        // The code is typed in lower case, yet the stored referrer must match the original, so
        // entry is case-insensitive.
        submit(R.id.submit_btn, R.id.refer_code_edit_text to code(friend).lowercase())
        waitFor { UserStore(app).getData().getString("referrer") == code(friend) }
        // The friend's referral count rises to 1 once the code is accepted.
        assertEquals(1, backend.record(friend).getInt("count"))
        // A newly opened screen hides the entry button once a referrer is stored, so a code can be
        // entered only once.
        assertEquals(View.GONE, start(ReferralActivity::class.java).findViewById<View>(R.id.input_code_btn).visibility)
    }

    @Test
    fun codeRefusalsAndOffline() {
        val email = "referral-refused@example.com"
        val referral = referral(email)
        tap(referral, R.id.input_code_btn)
        submit(R.id.submit_btn)
        assertEquals(app.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast())
        // Entering one's own code, even in lower case, is refused at once with the sudah toast and
        // needs no wait.
        submit(R.id.submit_btn, R.id.refer_code_edit_text to code(email).lowercase())
        assertEquals(app.getString(R.string.sudah), ShadowToast.getTextOfLatestToast())
        submit(R.id.submit_btn, R.id.refer_code_edit_text to "NOSUCHCODE")
        // An unknown code is refused only after a reply, so the test waits for the toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "This referral code is not valid." }
        Screens.offline()
        tap(referral, R.id.input_code_btn)
        // Offline, the same submission shows the no-connection dialog instead of a toast.
        submit(R.id.submit_btn, R.id.refer_code_edit_text to "NOSUCHCODE")
        assertEquals(app.getString(R.string.popup_no_internet_connection), dialogText())
    }
}
