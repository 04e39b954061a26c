/*
 * Wraps Play Core's AppUpdateManager for a single activity. On creation it builds the manager and
 * registers itself as the install-state listener, so onStateUpdate can offer a restart once a
 * download finishes. checkForNewUpdate starts a flow of type updateType when Play reports an
 * allowed update, and also notices an update already downloaded. startImmediateUpdate starts the
 * IMMEDIATE flow without those checks. Both flows report back to the activity under requestCode,
 * and unregisterListener undoes the registration made in init.
 */
package com.ow.kin4u.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ow.kin4u.R

/**
 * parentActivity hosts the update flows, and its layout must contain a view with id main_content
 * for the restart snackbar.
 */
class InAppUpdate(private var parentActivity : Activity) : InstallStateUpdatedListener {

    private  var appUpdateManager: AppUpdateManager
    /**
     * Passed to startUpdateFlowForResult, so the activity's result callback sees the flow's
     * outcome under this code.
     */
    val requestCode =500
    private var updateType =0

    init{
        appUpdateManager = AppUpdateManagerFactory.create(parentActivity)
        appUpdateManager.apply {
            appUpdateInfo.addOnSuccessListener {
            }
            // Because registration happens at construction, install-state callbacks arrive from
            // then on until unregisterListener is called.
            registerListener(this@InAppUpdate)
        }
    }

    /**
     * Only the DOWNLOADED status triggers anything; every other install status is ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if(state.installStatus() == InstallStatus.DOWNLOADED){
            showRestartSnackbar()
        }
    }

    /**
     * Starts the update flow when Play offers an allowed update, or offers the restart when one is
     * already downloaded. Where the check fails (no Play Store) nothing happens.
     */
    fun checkForNewUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)) {
                appUpdateManager.startUpdateFlowForResult(info, updateType, parentActivity, requestCode)
            }
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackbar()
            }
        }
    }

    fun startImmediateUpdate() {
        // Starts the IMMEDIATE flow from whatever info Play returns, without the availability and
        // allowed-type checks that checkForNewUpdate makes.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, parentActivity, requestCode)
        }
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(this)
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until it is acted on or dismissed. RESTART calls
     * completeUpdate, which installs the downloaded update and restarts the app.
     */
    fun showRestartSnackbar() {
        val view = parentActivity.findViewById<View>(R.id.main_content)
        Snackbar.make(view, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE).apply {
            setAction("RESTART"){
                appUpdateManager.completeUpdate()
            }
            setActionTextColor(Color.WHITE)
            show()
        }
    }


    override fun toString(): String {
        return "InAppUpdate(" +
                "appUpdateManager=$appUpdateManager, " +
                "MY_REQUEST_CODE=$requestCode, " +
                "parentActivity=$parentActivity, " +
                "currentType=$updateType" +
                ")"
    }

}
