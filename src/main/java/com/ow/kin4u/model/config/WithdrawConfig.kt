/*
 * Snapshots the withdraw section at construction: apps and wallet as doubles and fee as an int,
 * each read by re-parsing the stored JSON.
 */
package com.ow.kin4u.model.config

import android.content.Context

class WithdrawConfig(context: Context) {
    private val loader = lazy { AppConfig(context) }
    var apps: Double? = getConfig().getWithdraw().getDouble("apps")
    var fee: Int? = getConfig().getWithdraw().getInt("fee")
    var wallet: Double? = getConfig().getWithdraw().getDouble("wallet")

    fun getConfig(): AppConfig {
        return loader.value
    }
    override fun toString(): String {
        return "WithdrawConfig(apps=$apps, fee=$fee, wallet=$wallet)"
    }

}
