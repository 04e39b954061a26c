package com.ow.kin4u.model.users

import android.content.Context
import org.json.JSONObject

class Staking(context: Context) {

    // We use lazy delegate to create UserStore instance when it's needed for the first time
    private val store: UserStore by lazy { UserStore(context) }

    // We retrieve the JSON data stored in UserStore instance and parse it into JSONObjects
    val stake: JSONObject? = store.getData().getJSONObject("stake")
    /**
     * getJSONObject throws if "locked" or "flexible" is absent, so both must exist under "stake"
     * for construction to succeed.
     */
    val locked: JSONObject? = stake?.getJSONObject("locked")
    val flexible: JSONObject? = stake?.getJSONObject("flexible")

    // We override the toString function to print the contents of locked and flexible stakes
    override fun toString() = "Staking(locked=$locked, flexible=$flexible)"

}
