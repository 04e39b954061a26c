package com.ow.kin4u.model.users

import android.content.Context
import org.json.JSONObject

/**
 * Construction throws if "withdraw" is missing or not an object, since getJSONObject never returns
 * null.
 */
class Withdraw(context: Context) {

    // Create a lazy instance of a UserStore object using the provided context
    private val store: UserStore by lazy { UserStore(context) }

    // Retrieve a JSONObject from the user store by key "withdraw"
    val withdraw: JSONObject = store.getData().getJSONObject("withdraw")

    // Override the toString() method to print the value of the withdraw JSONObject
    override fun toString() = "Withdraw(withdraw=$withdraw)"

}
