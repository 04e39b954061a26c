/*
 * Shows a user's flexible and locked staking state, checks stake and redeem amounts on the device,
 * and sends them to the server. Balances, the user's stakes and the staking limits are read from
 * stored models (Balance, Staking, StakingConfig), and if any of them can't be read, a login
 * request refills the store. Every request goes through sendToApiServer, which signs a body built
 * from the shared fields mAmount, mMode, mStakeFrom and index, so each caller must set those
 * first. Replies arrive in onResponse or onError; a good reply saves the data, reloads the models
 * and redraws the tab named by isFlexibleSend or isLockedSend.
 */
package com.ow.kin4u

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.ow.kin4u.databinding.ActivityStakeBinding
import com.ow.kin4u.model.config.StakingConfig
import com.ow.kin4u.model.users.Balance
import com.ow.kin4u.model.users.Staking
import com.ow.kin4u.model.users.User
import com.ow.kin4u.model.users.UserStore
import com.ow.kin4u.utils.ApiClient
import com.ow.kin4u.utils.DialogUtils
import com.ow.kin4u.utils.StakeCallback

import java.io.IOException
import java.sql.Date
import java.text.SimpleDateFormat

import org.json.JSONObject

/**
 * Keeps all screen state in the fields below, and the tab handlers, the redeem dialog and the
 * reply handler all read and write them. A request therefore uses whatever values the latest click
 * left in those fields.
 */
class StakeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStakeBinding
    /**
     * Set in setContent before any request. The reply handler dereferences it with !! when it
     * shows the banned, update, logout and new_device dialogs.
     */
    private var mAuth : FirebaseAuth? = null
    private lateinit var mUser : User
    private lateinit var mBalance : Balance
    private lateinit var mStakingC : StakingConfig
    /**
     * Holds the user's own stakes. Its flexible and locked objects each carry a boolean "status"
     * and a "data" object that is read only while that status is true.
     */
    private lateinit var mStakingU : Staking
    /**
     * A new dialog is built on every redeem click and replaces this one. The confirm and cancel
     * handlers dismiss it through this field.
     */
    private var mDialog: Dialog? = null
    private var mSaveSecret : SharedPreferences? = null
    /**
     * Holds the last body that was built. An unknown sender type builds nothing, so the previous
     * body would be sent again.
     */
    private var jsonSender: JSONObject? = null
    /**
     * Sent with the body to buildSignedRequest. This screen sets 2 for a login, 6 for a stake and
     * 7 for a redeem, and a StakingUser send uses whatever value the caller left here.
     */
    private var index: Int = 0
    private val mUsers: UserStore by lazy { UserStore(this) }

    /**
     * Hold the "data" objects of the active flexible and locked stakes. They stay null until a tab
     * with an active stake is drawn.
     */
    private var mDataFlexible: JSONObject? = null
    private var mDataLocked: JSONObject? = null
    /**
     * Balances checked before a stake. The Diamond buttons compare against mCredits (mStakeFrom
     * "apps") and the KIN buttons compare against mToken (mStakeFrom "wallet").
     */
    private var mCredits:Double = 0.0
    private var mToken:Double = 0.0
    /**
     * The flexible limits in force. They start from StakingConfig and are lowered by the amount
     * already staked when an active flexible stake exists.
     */
    private var mFlexibleAmountMaximum:Double = 0.0
    private var mFlexibleAmountMinimum:Double = 0.0
    /**
     * The one amount field that buildStakingParams reads, for stakes and redeems alike. A redeem
     * copies mAmountRedeem into it just before sending.
     */
    private var mAmount:Double = 0.0
    private var mAmountRedeem:Double = 0.0
    /**
     * Filled from the "SecretKey" preferences entry in setContent and passed with every stake or
     * redeem body.
     */
    private var mSecretKey:String = ""
    /**
     * Together with mMode, tells the server where the funds come from and which product is meant.
     * Every stake or redeem click sets both before sending.
     */
    private var mStakeFrom:String = "wallet"
    private var mMode:String = "flexible"

    /**
     * Set by a click or by the startup fallback and cleared once the reply has redrawn that tab.
     * Both flags can be set at once, and then both tabs are redrawn.
     */
    private var isFlexibleSend:Boolean = false
    private var isLockedSend:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStakeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setContent()
    }

    /**
     * Styles the bar and adds exactly two tabs. Their order, Flexible at position 0 and Locked at
     * position 1, is what the tab listener relies on.
     */
    private fun setupTabLayout(layout: TabLayout) {
        val gd = GradientDrawable()
        gd.setColor(Color.parseColor("#F0B50D0D"))
        gd.cornerRadius = 20f
        gd.setStroke(0, Color.parseColor("#F47F3C"))
        val colorStateList = ColorStateList(arrayOf(IntArray(0)), intArrayOf(Color.parseColor("#E0E0E0")))
        val rippleDrawable = RippleDrawable(colorStateList, gd, null)
        layout.elevation = 5f
        layout.tabGravity = TabLayout.GRAVITY_FILL
        layout.background = rippleDrawable
        layout.setTabTextColors((Color.parseColor("#DADADA")), (Color.parseColor("#FFFFFFFF")))
        layout.addTab(layout.newTab().setText("Flexible"))
        layout.addTab(layout.newTab().setText("Locked"))
    }

    @SuppressLint("SetTextI18n")
    private fun setContent() {
        // The Firebase app is initialized first so that FirebaseAuth.getInstance and the
        // currentUser read in sendToApiServer have an app to use.
        FirebaseApp.initializeApp(this)
        mAuth = FirebaseAuth.getInstance()

        // Any missing stored value (a null credits or kin hits !!) lands in the catch, which asks
        // the server for a fresh login to refill the store; its reply then draws the flexible tab.
        try {
            mUser = User(this)
            mBalance = Balance(this)
            mCredits = mBalance.credits!!
            mToken = mBalance.kin!!
            mStakingU = Staking(this)
            mStakingC = StakingConfig(this)
            Log.e("mStakingC", mStakingC.toString())
            Log.e("mStakingU", mStakingU.toString())
            binding.lockedLayout.kinTokenText.text = mToken.toString()
            binding.lockedLayout.diamondText.text = "\uD83D\uDC8E $mCredits"
            binding.flexibleLayout.kinTokenText.text = mToken.toString()
            binding.flexibleLayout.diamondText.text = "\uD83D\uDC8E $mCredits"
        } catch (e:Exception) {
            Log.e("kintil", e.message.toString())
            isFlexibleSend = true
            sendToApiServer("LoginUser")
        }

        // Asks for the soft keyboard to be shown as the screen opens.
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        mSaveSecret = getSharedPreferences("SecretKey", Context.MODE_PRIVATE)
        // Read after the try block, so the login request fired from the catch does not carry this
        // key; buildLoginParams is given its own argument instead.
        mSecretKey = mSaveSecret?.getString("SecretKey", "").toString()

        // The first tab is drawn directly here because, when setupTabLayout adds it, no listener
        // is attached yet to react to its automatic selection.
        if (::mStakingC.isInitialized) setContentFlexible()

        setupTabLayout(binding.tabLayout)
        binding.flexibleLayout.redeemBtn.setOnClickListener {
            mMode = "flexible"
            showDialogRedeem()
            // Set before the dialog is answered (cancelling clears it); the next successful
            // response then redraws the flexible tab.
            isFlexibleSend = true
        }
        binding.lockedLayout.redeemBtn.setOnClickListener {
            mMode = "locked"
            showDialogRedeem()
            // Set before the dialog is answered (cancelling clears it); the next successful
            // response then redraws the locked tab.
            isLockedSend = true
        }
        // Attached after the tabs are added, so it fires only on later user selections. Position 0
        // draws the flexible tab and position 1 the locked tab.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Nothing to draw until a reply has read the settings (no saved record and the sign-in failed)
                if (!::mStakingC.isInitialized) return
                when {
                    tab.position == 0 -> {
                        setContentFlexible()
                    }
                    tab.position == 1 -> {
                        setContentLocked()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun setContentFlexible(){
        // These !! calls throw if the stored config lacks either limit. The values are overwritten
        // below when an active flexible stake exists.
        mFlexibleAmountMaximum = mStakingC.flexibleMAX!!
        mFlexibleAmountMinimum = mStakingC.flexibleMIN!!
        Log.e("tab.position", "Flexible")
        binding.flexibleLayout.flexibleLayout.visibility = View.VISIBLE
        binding.lockedLayout.lockedLayout.visibility = View.GONE
        binding.flexibleLayout.layoutTop.visibility = View.VISIBLE
        binding.flexibleLayout.durationStake.visibility = View.GONE
        binding.flexibleLayout.durationStakeView.visibility = View.GONE
        binding.flexibleLayout.apyStake.text = "${mStakingC.flexibleAPY}%"
        binding.flexibleLayout.minimumStake.text = mFlexibleAmountMinimum.toString()
        binding.flexibleLayout.maximumStake.text = mFlexibleAmountMaximum.toString()
        // The lambda reads the limit fields when the button is clicked, not when it is set up. The
        // lowered maximum computed further down therefore applies, e.g. a config maximum of 10000
        // with 2500 already staked rejects 8000 with "Maximum 7500.0 Diamond".
        binding.flexibleLayout.withDiamondBtn.setOnClickListener {
            val amount:String = binding.flexibleLayout.inputEditText.text.toString()
            if (amount.toDoubleOrNull() != null) {
                mAmount = amount.toDouble()
                mStakeFrom = "apps"
                mMode = "flexible"
                // Checks run in a fixed order: numeric input, then the minimum, the maximum and
                // the balance. For a 100 to 10000 range and 500 credits, entering 600 passes the
                // first three and stops at "Insufficient balance".
                if (mAmount >= mFlexibleAmountMinimum) {
                    if (mAmount <= mFlexibleAmountMaximum) {
                        if(mAmount <= mCredits) {
                            index = 6

                            isFlexibleSend = true
                            sendToApiServer("StakingUser")
                        } else {
                            Toast.makeText(this, "Insufficient balance", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, "Maximum $mFlexibleAmountMaximum Diamond", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Minimum $mFlexibleAmountMinimum Diamond", Toast.LENGTH_SHORT).show()
                }
            } else {
                binding.flexibleLayout.inputEditText.error = getString(R.string.amount_required)
                Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
            }
        }
        // Same checks as the Diamond button, but the balance compared is mToken and mStakeFrom is
        // "wallet".
        binding.flexibleLayout.withKinBtn.setOnClickListener {
            val amount:String = binding.flexibleLayout.inputEditText.text.toString()
            if (amount.toDoubleOrNull() != null) {
                mAmount = amount.toDouble()
                mStakeFrom = "wallet"
                mMode = "flexible"
                if (mAmount >= mFlexibleAmountMinimum) {
                    if (mAmount <= mFlexibleAmountMaximum) {
                        if(mAmount <= mToken) {
                            index = 6

                            isFlexibleSend = true
                            sendToApiServer("StakingUser")
                        } else {
                            Toast.makeText(this, "Insufficient balance", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, "Maximum $mFlexibleAmountMaximum KIN", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Minimum $mFlexibleAmountMinimum KIN", Toast.LENGTH_SHORT).show()
                }
            } else {
                binding.flexibleLayout.inputEditText.error = getString(R.string.amount_required)
                Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
            }
        }
        // With an active flexible stake, the remaining room is the config maximum minus the staked
        // amount, and the minimum is set to 100.00 whatever the config says.
        val sFlexible = mStakingU.flexible
        if (sFlexible != null && sFlexible.getBoolean("status")) {
            mDataFlexible = mStakingU.flexible?.getJSONObject("data")
            mFlexibleAmountMaximum -= mDataFlexible!!.getDouble("amount")
            mFlexibleAmountMinimum = 100.00
            // Hides the input area and shows the range 0.0 to 0.0 once less than the minimum is
            // left, e.g. 9950 staked of a 10000 limit.
            if (mFlexibleAmountMaximum < mFlexibleAmountMinimum) {
                binding.flexibleLayout.layoutTop.visibility = View.GONE
                binding.flexibleLayout.minimumStake.text = "0.0"
                binding.flexibleLayout.maximumStake.text = "0.0"
            } else {
                binding.flexibleLayout.minimumStake.text = mFlexibleAmountMinimum.toString()
                binding.flexibleLayout.maximumStake.text = mFlexibleAmountMaximum.toString()
            }
            binding.flexibleLayout.apyStake.text = "${mStakingC.flexibleAPY}%"
            binding.flexibleLayout.layoutHistory.visibility = View.VISIBLE
            binding.flexibleLayout.statusStake.text = "Active"
            binding.flexibleLayout.apyView.text = mDataFlexible!!.getString("apy")
            binding.flexibleLayout.depositAmount.text = mDataFlexible!!.getDouble("amount").toString()
            binding.flexibleLayout.nextDistribution.text = mDataFlexible!!.getDouble("next").toString()
            binding.flexibleLayout.periodDistribution.text = mDataFlexible!!.getString("period")
            // Seconds since the epoch; only the formatting is guarded
            val time = mDataFlexible!!.getLong("time")
            binding.flexibleLayout.timeDistribution.text = try {
                // The stored seconds are multiplied by 1000 to get milliseconds. The pattern is
                // formatted in the device's default locale and time zone, and if formatting fails
                // the exception text is shown in the field.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time.times(1000))).toString()
            } catch (e:Exception) {
                e.toString()
            }
            // A flexible stake has no end time, so the end rows stay hidden.
            binding.flexibleLayout.endStake.visibility = View.GONE
            binding.flexibleLayout.endStakeView.visibility = View.GONE
        } else {
            binding.flexibleLayout.layoutHistory.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setContentLocked() {
        Log.e("tab.position", "Locked")
        binding.flexibleLayout.flexibleLayout.visibility = View.GONE
        binding.lockedLayout.lockedLayout.visibility = View.VISIBLE
        binding.lockedLayout.layoutTop.visibility = View.VISIBLE
        // The duration shown is fixed text and is not read from the config.
        binding.lockedLayout.durationStake.text = "30 Day"
        binding.lockedLayout.apyStake.text = "${mStakingC.lockedAPY}%"
        // Unlike the flexible tab, the locked limits are not cached. Each click reads lockedMIN
        // and lockedMAX from StakingConfig again, and those !! calls throw if either one is
        // missing.
        binding.lockedLayout.minimumStake.text = mStakingC.lockedMIN.toString()
        binding.lockedLayout.maximumStake.text = mStakingC.lockedMAX.toString()
        binding.lockedLayout.withDiamondBtn.setOnClickListener {
            val amount:String = binding.lockedLayout.inputEditText.text.toString()
            if (amount.toDoubleOrNull() != null) {
                mAmount = amount.toDouble()
                mStakeFrom = "apps"
                mMode = "locked"
                if (mAmount >= mStakingC.lockedMIN!!) {
                    if (mAmount <= mStakingC.lockedMAX!!) {
                        if (mAmount <= mCredits) {
                            index = 6

                            isLockedSend = true
                            sendToApiServer("StakingUser")
                        } else {
                            Toast.makeText(this, "Insufficient balance", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, "Maximum ${mStakingC.lockedMAX} Diamond", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Minimum ${mStakingC.lockedMIN} Diamond", Toast.LENGTH_SHORT).show()
                }
            } else {
                binding.lockedLayout.inputEditText.error = getString(R.string.amount_required)
                Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
            }
        }
        // The KIN button is bound by method reference. It runs the same checks as the Diamond
        // button, but against mToken.
        binding.lockedLayout.withKinBtn.setOnClickListener(this::onLockedStakeKinClick)
        val sLocked = mStakingU.locked
        if (sLocked != null && sLocked.getBoolean("status")) {
            // While a locked stake is active, the input area is hidden, so no new locked stake can
            // be entered from this tab.
            binding.lockedLayout.layoutTop.visibility = View.GONE
            mDataLocked = mStakingU.locked?.getJSONObject("data")
            binding.lockedLayout.layoutHistory.visibility = View.VISIBLE
            binding.lockedLayout.statusStake.text = "Active"
            binding.lockedLayout.apyView.text = mDataLocked?.getString("apy")
            binding.lockedLayout.depositAmount.text = mDataLocked?.getDouble("amount").toString()
            binding.lockedLayout.nextDistribution.text = mDataLocked?.getDouble("next").toString()
            binding.lockedLayout.periodDistribution.text = mDataLocked?.getString("period")
            // Seconds since the epoch; only the formatting is guarded
            val time = mDataLocked?.getLong("time")!!
            binding.lockedLayout.timeDistribution.text = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time.times(1000))).toString()
            } catch (e:Exception) {
                e.toString()
            }
            // The end is also in seconds and goes through the same conversion and fallback as the
            // start time.
            val end = mDataLocked?.getLong("end")!!
            binding.lockedLayout.endStake.text = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(end.times(1000))).toString()
            } catch (e:Exception) {
                e.toString()
            }
        } else {
            binding.lockedLayout.layoutHistory.visibility = View.GONE
        }
    }

    /**
     * Handles the locked KIN button. It checks the input against lockedMIN, then lockedMAX, then
     * mToken; on success it sets index to 6 and isLockedSend and sends "wallet"/"locked" with the
     * entered amount.
     */
    fun onLockedStakeKinClick(view: View) {
        val amount:String = binding.lockedLayout.inputEditText.text.toString()
        if (amount.toDoubleOrNull() != null) {
            mAmount = amount.toDouble()
            mStakeFrom = "wallet"
            mMode = "locked"
            if (mAmount >= mStakingC.lockedMIN!!) {
                if (mAmount <= mStakingC.lockedMAX!!) {
                    if (mAmount <= mToken) {
                        index = 6

                        isLockedSend = true
                        sendToApiServer("StakingUser")
                    } else {
                        Toast.makeText(this, "Insufficient balance", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Maximum ${mStakingC.lockedMAX} KIN", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Minimum ${mStakingC.lockedMIN} KIN", Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.lockedLayout.inputEditText.error = getString(R.string.amount_required)
            Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a fresh dialog each time. It can't be cancelled with back or an outside tap, so only
     * its two buttons close it. Its content depends on mMode, which the redeem buttons set just
     * before calling this.
     */
    private fun showDialogRedeem() {
        mDialog = Dialog(this)
        mDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog!!.setContentView(R.layout.dialog_fee)
        mDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog!!.setCancelable(false)
        val alertMessage = mDialog!!.findViewById<TextView>(R.id.info_redeem_flexible)
        val alertMessageLock = mDialog!!.findViewById<TextView>(R.id.info_redeem_locked)
        val inputAmount = mDialog!!.findViewById<EditText>(R.id.redeem_edit_text)
        val redeemConfirm = mDialog!!.findViewById<AppCompatButton>(R.id.redeem_btn)
        val redeemCancel = mDialog!!.findViewById<AppCompatButton>(R.id.cancel_btn)
        redeemCancel.text = getString(R.string.out)
        if (mMode == "flexible") {
            alertMessage.visibility = View.VISIBLE
            alertMessageLock.visibility = View.GONE
            // The flexible redeem needs a typed amount, so the confirm button is handled by
            // onFlexibleRedeemClick with the dialog's input field.
            redeemConfirm.setOnClickListener { view -> onFlexibleRedeemClick(inputAmount, view) }
        } else if (mMode == "locked") {
            alertMessage.visibility = View.GONE
            alertMessageLock.visibility = View.VISIBLE
            // The locked redeem takes no amount. Confirm sends whatever mAmountRedeem already
            // holds, which is 0.0 unless an earlier flexible redeem set it.
            inputAmount.visibility = View.GONE
            redeemConfirm.setOnClickListener {
                mDialog!!.dismiss()
                redeemStaking()
            }
        } else {
            Toast.makeText(this, getString(R.string.Something_Wrong), Toast.LENGTH_SHORT).show()
        }
        // Cancelling clears both redraw flags, including the one the redeem button sets right
        // after opening this dialog.
        redeemCancel.setOnClickListener {
            mDialog!!.dismiss()
            isFlexibleSend = false
            isLockedSend = false
        }
        mDialog!!.show()
    }

    /**
     * Only the flexible minimum is checked and there is no upper limit, so with a flexibleMIN of
     * 100 an entry of 50 shows a toast and keeps the dialog open. A valid entry sends the request
     * first and then closes the dialog.
     */
    fun onFlexibleRedeemClick(inputAmount: EditText, view: View) {
        val amount = inputAmount.text.toString()
        if (amount.toDoubleOrNull() != null) {
            mAmountRedeem = amount.toDouble()
            if(mAmountRedeem >= mStakingC.flexibleMIN!!) {
                redeemStaking()
                mDialog!!.dismiss()
            } else {
                Toast.makeText(this, "Minimum Redemption ${mStakingC.flexibleMIN} KIN", Toast.LENGTH_SHORT).show()
            }
        } else {
            inputAmount.error = getString(R.string.amount_required)
            Toast.makeText(this, getString(R.string.amount_required), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets index to 7 and copies the redeem amount into mAmount, which is the field
     * buildStakingParams reads. mMode stays as the redeem button set it, and mStakeFrom keeps the
     * value from the last stake click. When offline, the redraw flags stay set.
     */
    private fun redeemStaking() {
        if(DialogUtils.DialogHelper.isOnline(this)) {
            index = 7
            mAmount = mAmountRedeem

            sendToApiServer("StakingUser")
        } else {
            DialogUtils.DialogHelper.showPointsDialog(this, resources.getString(R.string.no_connection))
        }
    }

    /**
     * Shows a progress dialog, builds the body for the sender type and sends it asynchronously
     * through StakeCallback, which hands the result back to onResponse or onError. Both types
     * dereference the Firebase user with !!, so a signed-in user is required.
     */
    private fun sendToApiServer(senderType: String) {
        val user: FirebaseUser? = mAuth?.currentUser

        when (senderType) {
            "LoginUser" -> {
                val message = getString(R.string.loading)
                DialogUtils.DialogHelper.showProgress(this, true, message)
                jsonSender = ApiClient.RequestFactory.buildLoginParams(this, user!!,"")
                // Login is the only sender type that sets index here. A StakingUser send relies on
                // the caller having set it first.
                index = 2
            }
            "StakingUser" -> {
                val message = getString(R.string.please_wait)
                DialogUtils.DialogHelper.showProgress(this, true, message)
                jsonSender = ApiClient.RequestFactory.buildStakingParams(this, user!!, mStakeFrom, mAmount, mMode, mSecretKey)
            }
        }

        if (jsonSender != null) {
            // The request is signed from the body and index together, so changing index after this
            // call has no effect on a request already in flight.
            val request = ApiClient.RequestFactory.buildSignedRequest(jsonSender!!, index, this)
            ApiClient.client.newCall(request).enqueue(StakeCallback(this))
        }
    }

    /**
     * Runs on the UI thread, whichever thread calls it, because it touches views and dialogs. It
     * hides the progress dialog first, so every path that follows starts with no spinner showing.
     */
    fun onResponse(mResponse: String) {
        runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")

            try {
                val jsonObject = JSONObject(mResponse)
                if (jsonObject.getBoolean("status")) {
                    val maintenance = jsonObject.getJSONObject("maintenance")
                    val status = maintenance.getBoolean("status")
                    // When a maintenance flag is set, only the message is shown. Nothing is saved
                    // or redrawn, and the redraw flags stay set for the next reply.
                    if (status) {
                        val message = maintenance.getString("message")

                        DialogUtils.DialogHelper.showPointsDialogWithContext(this, message)
                    } else {
                        try {
                            // The reply's data is saved to the store first, and then every model
                            // is rebuilt from that store, so the fields and the stored data match
                            // before any view is redrawn.
                            mUsers.saveData(jsonObject.getJSONObject("data"))
                            mUser = User(this)
                            mBalance = Balance(this)
                            mCredits = mBalance.credits!!
                            mToken = mBalance.kin!!
                            mStakingU = Staking(this)
                            mStakingC = StakingConfig(this)
                            mFlexibleAmountMaximum = mStakingC.flexibleMAX!!
                            mFlexibleAmountMinimum = mStakingC.flexibleMIN!!
                            // Each flag is cleared only after its tab has been drawn. A failure
                            // partway through lands in the catch below, which only logs, and
                            // leaves the flag set.
                            if (isFlexibleSend) {
                                setContentFlexible()
                                isFlexibleSend = false
                            }
                            if (isLockedSend) {
                                setContentLocked()
                                isLockedSend = false
                            }
                            binding.lockedLayout.kinTokenText.text = mToken.toString()
                            binding.lockedLayout.diamondText.text = "\uD83D\uDC8E $mCredits"
                            binding.flexibleLayout.kinTokenText.text = mToken.toString()
                            binding.flexibleLayout.diamondText.text = "\uD83D\uDC8E $mCredits"
                            val lineup = jsonObject.getJSONObject("lineup")
                            if (lineup.getBoolean("status")) {
                                val message = lineup.getString("message")
                                val command = lineup.getString("command")
                                // A "Secret" command also clears the stored key. The mSecretKey
                                // field keeps its old value until setContent runs again.
                                if (command == "Secret") {
                                    DialogUtils.DialogHelper.showMessageDialog(this, message)
                                    val editor: SharedPreferences.Editor = getSharedPreferences("SecretKey", Context.MODE_PRIVATE).edit()
                                    editor.putString("SecretKey", "").apply()
                                } else {
                                    DialogUtils.DialogHelper.showMessageDialog(this, message)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("Exception", "" + e.message)
                        }
                    }
                }
                else {

                    val data = jsonObject.getJSONObject("data")
                    val message = jsonObject.getString("message")

                    // On a failed status, the command picks a dialog, and "banned" also closes the
                    // screen. Every failed reply then goes on to onError with the server message,
                    // and a reply whose JSON can't be read also ends in onError.
                    when (data.getString("command")) {
                        "banned" -> {
                            DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                            finish()
                        }
                        "update" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                        "logout" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                        "new_device" -> DialogUtils.DialogHelper.showAddPointsDialog(this, message, mAuth!!)
                    }

                    onError(IOException(message))
                }
            } catch (e: Exception) {
                onError(e)
            }

        }
    }

    /**
     * Hides the progress dialog and shows the error text as a toast. When that text is exactly
     * "timeout", onErrors runs as well and shows the same text a second time.
     */
    fun onError(mError: Exception) {
        runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")

            DialogUtils.DialogHelper.showToast(applicationContext, mError.message.toString())

            if (mError.message == "timeout") {
                onErrors(mError)
            }
        }
    }

    /**
     * Hides the progress dialog and shows the error text. Here it is called only from onError.
     */
    fun onErrors(mError: Exception) {
        runOnUiThread {
            DialogUtils.DialogHelper.showProgress(this, false, "")

            DialogUtils.DialogHelper.showToast(applicationContext, mError.message.toString())
        }
    }

    /**
     * Reloads the config and flexible limits from the store when the screen comes back, but
     * redraws nothing. The new values show only after a tab selection or the next reply.
     */
    override fun onRestart() {
        super.onRestart()

        mStakingC = StakingConfig(this)
        mFlexibleAmountMaximum = mStakingC.flexibleMAX!!
        mFlexibleAmountMinimum = mStakingC.flexibleMIN!!
    }

}
