package com.ow.kin4u.model.users

import android.content.Context
import org.json.JSONObject

// This class represents the user's transaction data
class Transaction(context: Context) {

    // Lazy initialization of the UserStore
    private val store: UserStore by lazy { UserStore(context) }

    // Storing the user's transaction data as a JSONObject
    val transaction: JSONObject = store.getData().getJSONObject("transaction")

    // Override toString() method for debugging and logging purposes
    override fun toString() = "Transaction(transaction=$transaction)"

}
