package com.ow.kin4u.model.users

import android.content.Context
import org.json.JSONObject

// Balance is a model class that stores the user's balance information
class Balance(context: Context) {

    // We use the UserStore class to access the shared preferences
    private val store: UserStore by lazy { UserStore(context) }

    // We get the address from the JSONObject stored in the shared preferences
    val address: String = store.getData().getString("address")

    // We get the balance data from the JSONObject stored in the shared preferences
    private val balance: JSONObject? = store.getData().getJSONObject("balance")

    // We get the token data from the JSONObject stored in the 'balance' JSONObject
    private val token: JSONObject? = balance?.getJSONObject("token")

    // We extract the different balance details from the JSONObjects
    val credits: Double? = balance?.getDouble("credits")
    /**
     * KIN is read from the nested token object under balance, not from balance itself.
     */
    val kin: Double? = token?.getDouble("KIN")
    /**
     * getInt truncates a decimal value, so a stored 12.7 yields 12 points.
     */
    val points: Int? = balance?.getInt("points")

    /**
     * Labels differ from property names: credits prints as diamond and points as keys.
     */
    override fun toString() = "Balance(address=$address, balance=$balance, diamond=$credits, keys=$points, token=$token)"
}
