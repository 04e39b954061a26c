/*
 * Shows the user's transaction history in a list. setContent, run once from onCreate, fills the
 * list from a stored Transaction when its status is true, and if that block throws it sends a
 * login request to the API server instead. That request is enqueued with a TransactionCallback on
 * this activity, and the public onResponse, onError and onErrors each post their work to the UI
 * thread before any view or dialog is touched. handleResponse saves the returned user data,
 * rebuilds the list from a fresh Transaction and shows any server message; tapping a row toasts
 * its status.
 */
package com.ow.kin4u

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.adapter.TransactionAdapter
import com.ow.kin4u.databinding.ActivityTransactionBinding
import com.ow.kin4u.model.TransactionModel
import com.ow.kin4u.model.users.Transaction
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.TransactionCallback
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class TransactionActivity : AppCompatActivity() {
    /**
     * Set in onCreate before setContent, which must come after it because setListView writes to
     * binding.listView.
     */
    private lateinit var binding: ActivityTransactionBinding
    private val mUsers : UserStore by lazy{ UserStore(this)  }
    private lateinit var mUser      : User
    private var mAuth       : FirebaseAuth? = null
    private lateinit var mTransaction  : Transaction
    // set JSONObject values for authentication call
    private var jsonSender  : JSONObject? = null    // body of the HTTP request
    /**
     * Passed with jsonSender to buildSignedRequest; it starts at 0, and only the LoginUser branch
     * of sendToApiServer changes it, to 2.
     */
    private var index = 0
    /**
     * Backs the list adapter. setListView clears it and fills it again, so each call shows only
     * the rows it is given.
     */
    private val transactionModelList: MutableList<TransactionModel> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContent()
    }


    // parse the server response string and process it
    private fun handleResponse(mResponse: String) {
        // Hide progress dialog
        DialogUtils.DialogHelper.showProgress(this, false, "")
        // Malformed JSON or a missing status, maintenance or lineup key throws here and reaches
        // the outer catch, which routes it to onError.
        try {
            // convert string to JSONObject
            val jsonObject = JSONObject(mResponse)

            // check the status of the request(s)
            if (jsonObject.getBoolean("status")) {

                // check maintenance mode: if active display server message
                val  maintenance = jsonObject.getJSONObject("maintenance")
                // In maintenance mode only the server message is shown; user data, the list and
                // the lineup block are all skipped.
                if (maintenance.getBoolean("status")) {
                    DialogUtils.DialogHelper.showPointsDialogWithContext(this, maintenance.getString("message"))
                } else {

                    // update the user model with new values from the response
                    try {
                        // The inner try keeps a failure while saving data or reading transactions
                        // from stopping the lineup handling below; such errors are only logged.
                        val data = jsonObject.getJSONObject("data")
                        mUsers.saveData(data)

                        mTransaction    = Transaction(this)
                        val mTransData      = mTransaction.transaction
                        // When the transaction object is null or its status is false, the list
                        // keeps whatever rows it already had.
                        if (mTransData != null && mTransData.getBoolean("status")) {
                            val mTransArray = mTransData.getJSONArray("data")
                            setListView(mTransArray)
                        }
                    } catch (e: Exception) {
                        Log.e("Exception", "" + e.message)
                    }

                    // check command to execute on client-side
                    val lineup = jsonObject.getJSONObject("lineup")
                    // A lineup with status true always shows a non-cancelable dialog with its
                    // message; the command only decides whether the stored key is also cleared.
                    if (lineup.getBoolean("status")) {
                        val message     = lineup.getString("message")
                        val command     = lineup.getString("command")

                        // Only the exact command Secret clears the stored key; any other command
                        // shows the dialog alone.
                        if ("Secret" == command) {
                            val dialog: Dialog = Dialog(this)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_lineup)
                            val text : TextView = dialog.findViewById(R.id.title_text_points)
                            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // With cancel disabled, back presses and outside taps do not close it,
                            // so the OK button's dismiss is the only way out.
                            dialog.setCancelable(false)
                            text.text = message
                            val close: AppCompatButton = dialog.findViewById(R.id.ok_btn)
                            close.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()

                            // empty secret lock key from storage
                            val sharedPreferences       = getSharedPreferences("SecretKey", MODE_PRIVATE)
                            val sharedPreferencesEditor = sharedPreferences.edit()
                            sharedPreferencesEditor.putString("SecretKey", "").apply()

                        } else {

                            val dialog: Dialog = Dialog(this)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_lineup)
                            val text : TextView = dialog.findViewById(R.id.title_text_points)
                            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            dialog.setCancelable(false)
                            text.text = message
                            val close: AppCompatButton = dialog.findViewById(R.id.ok_btn)
                            close.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()

                        }
                    }
                }
            } else {
                // On a failed reply, data.command picks the dialog, and banned also finishes the
                // activity.
                val data = jsonObject.getJSONObject("data")
                val message = jsonObject.getString("message")
                // A command outside these four shows no dialog but still falls through to onError
                // below.
                when (data.getString("command")) {
                    "banned" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                        finish()
                    }
                    "logout" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)

                    }
                    "update" -> {

                        DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)

                    }
                    "new_device" -> {
                        DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)

                    }
                }
                // Each failed reply that parses this far ends here, so the server message is
                // toasted; a message of exactly timeout also triggers the second toast in
                // handleError.
                onError(IOException(message))
            }
        } catch (e: Exception) {
            onError(e)
        }
    }


    // sending HTTP request(s) to API server
    private fun sendToApiServer(requests : String) {
        // get the necessary data to send to the API server
        val currentUser = mAuth?.currentUser

        // Only LoginUser builds a body, and it needs a signed-in Firebase user, as currentUser!!
        // throws when there is none.
        if ("LoginUser" == requests) {                      // authenticate the user in the API server
            val message: String = getString(R.string.loading)
            DialogUtils.DialogHelper.showProgress(this, true, message)
            jsonSender = ApiClient.RequestFactory.buildLoginParams(this, currentUser!!, "")

            index = 2

        }

        // jsonSender keeps its last value between calls, so a call with any other request string
        // resends the previous body, or sends nothing if no body was ever built.
        if (jsonSender != null) {
            // build and send request
            FirebasePerfOkHttpClient.enqueue(
                ApiClient.client.newCall(
                    ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this)
                ),
                TransactionCallback(this)
            )
        }
    }


    private fun setContent() {
        FirebaseApp.initializeApp(this)
        // initialize FirebaseAuth
        mAuth = FirebaseAuth.getInstance()
        // check network connectivity before loading data
        val isOnline: Boolean = DialogUtils.DialogHelper.isOnline(this)
        // Offline, only a no-internet dialog is shown and the list stays empty.
        if (isOnline) {
            // get user data from local storage
            try {

                // Any exception in this block, including a JSONException from getBoolean or
                // getJSONArray on a missing key, falls to the catch and triggers a server login.
                this.mUser          = User(this)
                this.mTransaction   = Transaction(this)
                val mTransactionData = this.mTransaction.transaction
                if (mTransactionData != null) {
                    if (mTransactionData.getBoolean("status")) {
                        Log.e("DDDDD",mTransactionData.getJSONArray("data").toString())
                        val mTransactionArray = mTransactionData.getJSONArray("data")
                        setListView(mTransactionArray)
                    }

                }
            } catch (e: Exception) {
                sendToApiServer("LoginUser") // send login request to server
                ApiClient.RequestFactory.sendPanelRequest(this)
            }
        } else {
            DialogUtils.DialogHelper.showPointsDialog(
                this,
                this.resources.getString(R.string.no_internet_message)
            )
        }
    }


    private fun setListView(mResponse: JSONArray) {
        // Clearing first means a second call replaces the rows rather than appending; for a
        // three-element array the list ends with three rows.
        transactionModelList.clear()
        for (i in 0 until mResponse.length()) {
            val transactionModel = TransactionModel()
            // Each element is re-parsed from its string form, and a missing amount, object, status
            // or date key throws JSONException to the caller's catch.
            val jsonObject = JSONObject(mResponse.get(i).toString())
            val amount= jsonObject.getString("amount")
            transactionModel.amount=amount
            val objectName= jsonObject.getString("object")
            transactionModel.objects=objectName
            val status = jsonObject.getString("status")
            transactionModel.status=status
            val date = jsonObject.getString("date")
            transactionModel.date=date
            transactionModelList.add(transactionModel)
        }
        // A new adapter over the same list is built on each call, so positions in the list view
        // match indexes in transactionModelList.
        val adapter=TransactionAdapter(applicationContext, R.layout.layout_transaction_raw, transactionModelList)
        binding.listView.adapter=adapter
        binding.listView.setOnItemClickListener { adapterView, view, i, l -> onItemClick(adapterView, view, i, l) }
    }

    /**
     * i is the tapped row's position, used directly as an index into transactionModelList; the
     * JSON built from that row is only logged.
     */
    fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val transactionJson = JSONObject()
        transactionJson.put("amount", transactionModelList[i].amount)
        transactionJson.put("object", transactionModelList[i].objects)
        transactionJson.put("status", transactionModelList[i].status)
        transactionJson.put("date", transactionModelList[i].date)
        val jsonString = transactionJson.toString()
        Log.e("JSON", jsonString)
        val status = transactionModelList[i].status
        this.status(status)
    }

    private fun status(status: String?) {
        if (status != null) {
            Toast.makeText(this, status, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Callable from any thread; the handling runs on the UI thread because it touches dialogs and
     * toasts.
     */
    fun onError(mError: Exception) {
        runOnUiThread { handleError(mError) }
    }

    // method to update UI from work thread on server failure
    private fun handleError(e: Exception) {
        DialogUtils.DialogHelper.showProgress(this, false, "")
        DialogUtils.DialogHelper.showToast(applicationContext, e.message.toString())
        // Only a message exactly equal to timeout gets the second pass: the progress dialog is
        // hidden again and the same text is toasted a second time.
        if (e.message == "timeout") {
            onErrors(e)
        }
    }

    fun onErrors(mError: Exception) {
        runOnUiThread { handleErrors(mError) }
    }

    // method to update UI from work thread on server failure
    private fun handleErrors(e: Exception) {
        DialogUtils.DialogHelper.showProgress(this, false, "")
        DialogUtils.DialogHelper.showToast(applicationContext, e.message.toString())
    }

    /**
     * Posts the raw response body to the UI thread, where handleResponse parses it.
     */
    fun onResponse(mResponse: String) {
        runOnUiThread { handleResponse(mResponse) }
    }
}
