/*
 * Checks the two list screens, TransactionActivity and HistoryWithdrawActivity. They draw rows
 * from the saved record, fetch from the backend when the saved record is gone, and answer bans and
 * lost connections. listed() saves a record whose list holds the given JSON rows and starts the
 * screen. It then asserts that the first row's status is green and the second's red, and taps the
 * second row, leaving each test to check what that tap did. cell() builds a row view from the
 * adapter and returns that view's text and colour.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.ListView
import android.widget.TextView
import com.ow.kin4u.Screens.app
import com.ow.kin4u.Screens.dialogText
import com.ow.kin4u.Screens.start
import com.ow.kin4u.TestApp.backend
import com.ow.kin4u.TestApp.waitFor
import com.ow.kin4u.model.users.UserStore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /** Signs up with [rows] as the saved [list] and opens [cls]: the first row shows green, the second red; taps the second. */
    private fun <T : Activity> listed(cls: Class<T>, list: String, vararg rows: String): T {
        // The list name is part of the address, so each test has its own user.
        val record = TestApp.signUp("history-$list@example.com")
        // org.json accepts the single-quoted, unquoted-key rows the tests pass in.
        record.getJSONObject(list).put("status", true).put("data", JSONArray(rows.map { JSONObject(it) }))
        UserStore(app).saveData(record)
        val screen = start(cls)
        // A complete or committed row is green; a pending or failed one is red.
        assertEquals(listOf(Color.GREEN, Color.RED), (0..1).map { cell(list(screen), it, R.id.status).second })
        // Taps position 1, the second row.
        list(screen).performItemClick(null, 1, 1)
        return screen
    }

    private fun list(activity: Activity): ListView = activity.findViewById(R.id.listView)

    /** The text and colour of [id] in row [i]. */
    private fun cell(list: ListView, i: Int, id: Int) =
        list.adapter.getView(i, null, list).findViewById<TextView>(id).let { it.text.toString() to it.currentTextColor }

    @Test
    fun transactionsListWithTheirStatus() {
        val list = list(listed(TransactionActivity::class.java, "transaction",
            "{amount: '+50 Diamonds', object: 'Giveaway', status: 'Complete', date: '2024-01-02 10:00:00'}",
            "{amount: '-2 Keys', object: 'Withdraw fee', status: 'Pending', date: '2024-01-03 10:00:00'}"))
        assertEquals(listOf("Giveaway", "Complete", "+50 Diamonds"), listOf(R.id.objectName, R.id.status, R.id.amount).map { cell(list, 0, it).first })
        // Tapping the pending transaction toasts its status.
        assertEquals("Pending", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withdrawalsListAndOpenTheExplorer() {
        val history = listed(HistoryWithdrawActivity::class.java, "withdraw",
            "{amount: 150, destination: 'GDEST', fee: 2, signature: 'abc', status: 'Committed', date: '2024-01-02', explorer: 'https://explorer.example/tx/abc'}",
            "{amount: 20.5, destination: 'GDEST', fee: 2, signature: 'def', status: 'Failed', date: '2024-01-03', explorer: 'https://explorer.example/tx/def'}")
        // The numeric amount 150 is shown as the double 150.0 with "KIN" after it.
        assertEquals(listOf("150.0 KIN", "Committed", "abc"), listOf(R.id.amount, R.id.status, R.id.signatureTxn).map { cell(list(history), 0, it).first })
        val opened = shadowOf(history).nextStartedActivity
        // Tapping the failed withdrawal opens its explorer link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://explorer.example/tx/def", opened.action to opened.dataString)
    }

    @Test
    fun bothRefreshWhenTheSavedRecordCannotBeRead() {
        val email = "history-refresh@example.com"
        TestApp.signUp(email)
        // 1500 credits and 5 keys let the 1000-diamond withdrawal pass its minimum and its 2-key
        // fee.
        backend.record(email).getJSONObject("balance").put("credits", 1500.0).put("points", 5)
        TestApp.send("Secret_Key", "Secret_Key" to "k", index = 11)
        TestApp.send("WithdrawUser", "amount" to 1000.0, "destination" to "GDEST", "withdraw_from" to "apps", "secretKey" to "k", index = 8)
        TestApp.send("Giveaway", "code" to "WELCOME", index = 13)
        // With the saved record gone, the screen must fetch everything sent above.
        UserStore(app).prefs.edit().remove("data").apply()
        val transactions = list(start(TransactionActivity::class.java))
        // Only one transaction row is expected: the giveaway.
        waitFor { transactions.adapter?.count == 1 }
        // The transaction name joins "Giveaway" and the code that was redeemed.
        assertEquals("Giveaway WELCOME" to "Success", cell(transactions, 0, R.id.objectName).first to cell(transactions, 0, R.id.status).first)
        // Cleared again so the withdraw screen also has to fetch.
        UserStore(app).prefs.edit().remove("data").apply()
        val withdrawals = list(start(HistoryWithdrawActivity::class.java))
        waitFor { withdrawals.adapter?.count == 1 }
        assertEquals("GDEST", cell(withdrawals, 0, R.id.destination).first)
    }

    @Test
    fun offlineAndRefusals() {
        val email = "history-refused@example.com"
        TestApp.signUp(email)
        backend.record(email).put("isBanned", true)
        for (cls in listOf(TransactionActivity::class.java, HistoryWithdrawActivity::class.java)) {
            // Reset so the loop reads only this screen's toast.
            ShadowToast.reset()
            UserStore(app).prefs.edit().remove("data").apply()
            val screen = start(cls)
            waitFor { screen.isFinishing }
            assertEquals("This account is banned.", ShadowToast.getTextOfLatestToast())
            assertEquals(app.getString(R.string.sign_out), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.add_btn).text)
        }
        Screens.offline()
        start(TransactionActivity::class.java)
        // Offline, the two screens use different strings in their no-internet dialog.
        assertEquals(app.getString(R.string.no_internet_message), dialogText())
        start(HistoryWithdrawActivity::class.java)
        assertEquals(app.getString(R.string.title_no_internet), dialogText())
    }
}
