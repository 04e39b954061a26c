/*
 * Snapshots the staking section, which holds two nested objects, flexible and locked, each with an
 * int apy and double max and min; both must exist, since getJSONObject throws JSONException for a
 * missing key. For example, a flexible object of apy 5, max 1000, min 10 yields flexibleAPY 5 and
 * flexibleMAX 1000.0.
 */
package com.ow.kin4u.model.config

import android.content.Context

class StakingConfig(context: Context) {
    private val loader = lazy { AppConfig(context) }
    var flexibleAPY: Int? = getConfig().getStaking().getJSONObject("flexible").getInt("apy")
    var flexibleMAX: Double? = getConfig().getStaking().getJSONObject("flexible").getDouble("max")
    var flexibleMIN: Double? = getConfig().getStaking().getJSONObject("flexible").getDouble("min")
    var lockedAPY: Int? = getConfig().getStaking().getJSONObject("locked").getInt("apy")
    var lockedMAX: Double? = getConfig().getStaking().getJSONObject("locked").getDouble("max")
    var lockedMIN: Double? = getConfig().getStaking().getJSONObject("locked").getDouble("min")

    fun getConfig(): AppConfig {
        return loader.value
    }

    override fun toString(): String {
        return "StakingConfig(flexibleAPY=$flexibleAPY, flexibleMAX=$flexibleMAX, flexibleMIN=$flexibleMIN, lockedAPY=$lockedAPY, lockedMAX=$lockedMAX, lockedMIN=$lockedMIN)"
    }
}
