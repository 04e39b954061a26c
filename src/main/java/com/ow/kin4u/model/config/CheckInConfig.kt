/*
 * Reads the checkIn section once at construction, mapping its kin value to diamonds and its points
 * value to keys; later saves do not update an existing instance.
 */
package com.ow.kin4u.model.config

import android.content.Context
import org.json.JSONObject

class CheckInConfig(context: Context) {
    private val loader = lazy { AppConfig(context) }
    var diamonds: Double? = JSONObject(loader.value.preferences.getString("checkIn", "")!!).getDouble("kin")
    var keys: Int? = JSONObject(loader.value.preferences.getString("checkIn", "")!!).getInt("points")

    override fun toString(): String {
        return "CheckInConfig(diamonds=$diamonds, keys=$keys)"
    }

}
