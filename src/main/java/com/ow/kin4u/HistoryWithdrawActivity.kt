/*
 * Shows the signed-in user's Kin withdrawal history in a list, and opens a tapped entry's explorer
 * value with an ACTION_VIEW intent. On start it reads the withdrawal JSON held by Withdraw. Only
 * if that read throws does it send a signed login request through OkHttp, with
 * HistoryWithdrawCallback enqueued, plus a panel request. Replies come in through onResponse,
 * onError and onErrors, which hand off to the companion's forward methods on the UI thread. Those
 * methods hide the progress dialog, save the profile, refill the list and show maintenance, lineup
 * or account dialogs.
 */
package com.ow.kin4u

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.adapter.WithdrawAdapter
import com.ow.kin4u.databinding.ActivityHistoryWithdrawBinding
import com.ow.kin4u.model.WithdrawModel
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.model.users.Withdraw
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.HistoryWithdrawCallback
import java.io.IOException
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject

/**
 * Permet de consulter Son historique des retraits Kin
 */
class HistoryWithdrawActivity : AppCompatActivity() {
    /**
     * Body of the most recent API request; it stays null until the login command builds it, and
     * while it is null nothing is sent.
     */
    private var jsonSender: JSONObject? = null

    /**
     * Passed to buildSignedRequest together with jsonSender; the login command sets it to 2.
     */
    private var index = 0
    private lateinit var binding: ActivityHistoryWithdrawBinding
    private var mAuth: FirebaseAuth? = null

    /**
     * Built in setContent and built again in forwardResponse after the profile is saved.
     */
    private var mWithdraw: Withdraw? = null
    /**
     * Created on first use, which is when forwardResponse saves the returned profile data.
     */
    private val mUsers : UserStore by lazy {  UserStore(this) }
    /**
     * The adapter is given this same list instance, so a tapped row's position indexes straight
     * into it in onItemClick.
     */
    private val withdrawModelList: MutableList<WithdrawModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setContent touches binding, so the layout must be inflated and set before it runs.
        setContent()
    }
    /**
     * Builds and enqueues a signed request; only "LoginUser" builds a body, so any other command
     * sends nothing unless jsonSender was set by an earlier call.
     */
    private fun sendToApiServer(command: String) {
        val user = mAuth?.currentUser
        if (command == "LoginUser") {
            val loading = this.getString(R.string.loading)
            DialogUtils.DialogHelper.showProgress(
                this,
                true, loading
            )
            // Needs a signed-in Firebase user; the progress dialog shown above stays up until one
            // of the forward methods hides it.
            jsonSender = ApiClient.RequestFactory.buildLoginParams(this, user!!, "")
            index = 2
        }
        if (jsonSender != null) {
            val signedRequest = ApiClient.RequestFactory.buildSignedRequest(
                jsonSender!!,
                index, this)
            val syncWithdrawCall: Call  = ApiClient.client.newCall(signedRequest)
            FirebasePerfOkHttpClient.enqueue(syncWithdrawCall, HistoryWithdrawCallback(this))
        }
    }

    /**
     * Permet d'afficher le contenu de l'activité
     */
    private fun setContent(){
        // mAuth is set here and later dereferenced with !! in forwardResponse, so that method
        // depends on setContent having run first.
        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()

        // When offline only a dialog is shown; nothing is read or requested.
        if (DialogUtils.DialogHelper.isOnline(this)!!) {
            try {
                mWithdraw = Withdraw(this)
                val withdrawJson = mWithdraw?.withdraw
                // A null store or a false status leaves the list empty without contacting the
                // server. Only an exception, such as a missing "data" array, leads to the login
                // request below.
                if(withdrawJson != null){
                    if (withdrawJson.getBoolean("status")) {
                        val withdrawList = withdrawJson.getJSONArray("data")
                        setListView(withdrawList)
                    }
                }
            }catch (e: Exception){
                // forwardResponse handles the reply to this request: it saves the returned data
                // object, then reads Withdraw again to fill the list.
                sendToApiServer("LoginUser")

                ApiClient.RequestFactory.sendPanelRequest(this)
            }
        } else{
            DialogUtils.DialogHelper.showPointsDialog(this,resources.getString(R.string.title_no_internet))
        }
    }

    /**
     * Permet de générer la liste des retraits à partir d'un tableau
     */
    private fun setListView(withdrawList: JSONArray){
        // withdrawModelList is cleared first, so a second call does not repeat the rows shown.
        withdrawModelList.clear()
        // Each element is turned into a string and parsed again, so it must be a JSON object. A
        // missing key, or an amount or fee that is not numeric, throws out of setListView.
        for (i in 0 until withdrawList.length()) {
            val withdrawDataObj = JSONObject(withdrawList.get(i).toString())
            val item = WithdrawModel()
            // Amount gets a " KIN" suffix and fee stays bare; a stored amount of 5 shows as "5.0
            // KIN" and a fee of 0 as "0.0".
            item.amount = "${withdrawDataObj.getDouble("amount")} KIN"
            item.destination = withdrawDataObj.getString("destination")
            item.fee = "${withdrawDataObj.getDouble("fee")}"
            item.signature = withdrawDataObj.getString("signature")
            item.status = withdrawDataObj.getString("status")
            item.date = withdrawDataObj.getString("date")
            item.explorer = withdrawDataObj.getString("explorer")
            withdrawModelList.add(item)
        }
        val adapter: WithdrawAdapter = WithdrawAdapter(applicationContext, R.layout.adapter_withdraw_kin4u, withdrawModelList)
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { adapterView, view, position, id -> onItemClick(adapterView, view, position, id) }
    }

    /**
     * Copies the tapped row into a JSON object only for the log line, then opens its explorer
     * value as a URI.
     */
    fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val withdrawDataObj = JSONObject()

        withdrawDataObj.put("amount", withdrawModelList[position].amount)
        withdrawDataObj.put("destination", withdrawModelList[position].destination)
        withdrawDataObj.put("fee", withdrawModelList[position].fee)
        withdrawDataObj.put("signature", withdrawModelList[position].signature)
        withdrawDataObj.put("status", withdrawModelList[position].status)
        withdrawDataObj.put("date", withdrawModelList[position].date)
        withdrawDataObj.put("explorer", withdrawModelList[position].explorer)
        Log.e("JSON",withdrawDataObj.toString())
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(withdrawDataObj.getString("explorer"))))
    }

    companion object {
        /**
         * Hides the progress dialog and toasts the error text. For a message of exactly "timeout"
         * it also calls onErrors, which hides the dialog again and shows the same toast a second
         * time.
         */
        fun forwardError(activity: HistoryWithdrawActivity, e: Exception) {
            DialogUtils.DialogHelper.showProgress(
                activity,
                false,""
            )

            DialogUtils.DialogHelper.showToast(
                activity.applicationContext,
                e.message.toString()
            )

            if (e.message == "timeout") {
                activity.onErrors(e)
            }
        }
        @JvmStatic
        fun forwardErrors(activity: HistoryWithdrawActivity, e: Exception) {

            DialogUtils.DialogHelper.showProgress(
                activity,
                false,""
            )

            DialogUtils.DialogHelper.showToast(
                activity.applicationContext,
                e.message.toString()
            )

        }
        /**
         * Branches on the top-level status flag: true leads to the maintenance and lineup checks,
         * false to the account commands. Any parse failure ends in onError.
         */
        fun forwardResponse(activity: HistoryWithdrawActivity, response: String) {
            DialogUtils.DialogHelper.showProgress(activity,false,"")
            try {
                val json = JSONObject(response)
                if (json.getBoolean("status")) {

                    val maintenanceJson = json.getJSONObject("maintenance")
                    // When maintenance is on, the method stops after the dialog; no profile is
                    // saved and lineup is not read.
                    if (maintenanceJson.getBoolean("status")) {
                        // Message de maintenance AVIS
                        DialogUtils.DialogHelper.showPointsDialogWithContext(
                            activity,
                            maintenanceJson.getString("message")
                        )
                    } else {
                        // Failures while saving the profile or filling the list are only logged,
                        // so the lineup check below still runs.
                        try {
                            val profileJSONObject = json.getJSONObject("data")
                            activity.mUsers.saveData(profileJSONObject)
                            activity.mWithdraw = Withdraw(activity)
                            val withdrawJson = activity.mWithdraw?.withdraw
                            if(withdrawJson != null){
                                if (withdrawJson.getBoolean("status")) {
                                    val withdrawList = withdrawJson.getJSONArray("data")
                                    activity.setListView(withdrawList)
                                }
                            }

                        } catch (err: Exception) {
                            Log.e("Exception", "" + err.message)
                        }
                        // This is read after the profile block, so a missing "lineup" object
                        // throws to the outer catch and reaches onError even when the list was
                        // filled.
                        val lineUpJSONObject = json.getJSONObject("lineup")
                        if (lineUpJSONObject.getBoolean("status")) {
                            val message = lineUpJSONObject.getString("message")
                            val commandString =
                                lineUpJSONObject.getString("command")
                            // Both branches show the same non-cancelable dialog, which closes only
                            // through its OK button; "Secret" also blanks the stored SecretKey
                            // preference.
                            if (commandString == "Secret") {
                                val dialog = Dialog(activity as Context)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_common_layout)
                                val text = dialog.findViewById<View>(R.id.title_text_points) as TextView
                                val window: Window? = dialog.getWindow()
                                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                dialog.setCancelable(false)
                                text.text = message
                                val button = dialog.findViewById<View>(R.id.ok_btn) as AppCompatButton
                                button.setOnClickListener { dialog.dismiss() }
                                dialog.show()
                                val editor = activity.getSharedPreferences(
                                    "SecretKey",
                                    Context.MODE_PRIVATE
                                )
                                editor.edit().putString("SecretKey", "").apply()
                            } else {
                                val dialog = Dialog(activity as Context)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_common_layout)
                                val text = dialog.findViewById<View>(R.id.title_text_points) as TextView
                                val window: Window? = dialog.getWindow()
                                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                dialog.setCancelable(false)
                                text.text = message
                                val button = dialog.findViewById<View>(R.id.ok_btn) as AppCompatButton
                                button.setOnClickListener { dialog.dismiss() }
                                dialog.show()
                            }
                        }
                    }
                } else {
                    // A false status needs a "data" object with a command and a top-level message;
                    // if either is missing, the throw lands in the outer catch.
                    val data = json.getJSONObject("data")
                    val message = json.getString("message")
                    when (data.getString("command")) {
                        "banned" -> {
                            // Only "banned" closes the activity after its dialog; an unknown
                            // command shows no dialog at all.
                            DialogUtils.DialogHelper.showAddPointsDialog(activity, message,activity.mAuth!!)
                            activity.finish()
                        }
                        "logout" -> {
                            DialogUtils.DialogHelper.showAddPointsDialog(activity, message,activity.mAuth!!)
                        }
                        "update" -> {
                            DialogUtils.DialogHelper.showAddPointsDialog(activity, message,activity.mAuth!!)
                        }
                        "new_device" -> {
                            DialogUtils.DialogHelper.showAddPointsDialog(activity, message,activity.mAuth!!)
                        }
                    }
                    // Runs for every command, known or not, so the message is also toasted and the
                    // progress dialog hidden.
                    activity.onError(IOException(message))
                }
            } catch (e: Exception) {
                activity.onError(e)
            }
        }
    }
    /**
     * onError, onErrors and onResponse may be called from any thread; each posts its forward
     * method to the UI thread so views are touched there.
     */
    fun onError(mError: Exception){
        runOnUiThread {
            forwardError(this, mError)
        }
    }
    fun onErrors(mError: Exception){
        runOnUiThread {
            forwardErrors(this, mError)
        }
    }
    fun onResponse(mResponse: String){
        runOnUiThread {
            forwardResponse(this, mResponse)
        }
    }
}
