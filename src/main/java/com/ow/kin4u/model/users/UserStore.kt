package com.ow.kin4u.model.users

import android.content.Context
import org.json.JSONObject

/**
 * getData throws JSONException unless valid JSON text is stored under "data"; saveData uses apply,
 * so the disk write is asynchronous.
 */
class UserStore(context: Context) {

    // Initializing SharedPreferences object with the given context
    val prefs = context.getSharedPreferences("Config", Context.MODE_PRIVATE)

    // Retrieving saved user data from SharedPreferences and converting it to a JSONObject
    fun getData() = JSONObject(prefs.getString("data", "")!!)

    // Saving user data to SharedPreferences as a string representation of the JSONObject
    fun saveData(data: JSONObject) = prefs.edit().putString("data", data.toString()).apply()

    // Overriding the toString() method to return a string representation of the user data
    override fun toString() = "Users(data=${getData()})"

}
