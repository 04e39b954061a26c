/*
 * Persists app settings as JSON strings in the private SharedPreferences file named Config, one
 * key per section. Save methods serialize a JSONObject with toString and store it with apply,
 * which updates the in-memory preferences at once and writes to disk in the background. Get
 * methods re-read and re-parse the stored string on every call, so each caller gets a fresh
 * JSONObject, and edits to it are not stored until it is saved again.
 */
package com.ow.kin4u.model.config

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

class AppConfig(context: Context) {
    /**
     * Public so the per-section config classes can read keys that have no getter here, such as
     * checkIn and maxWatch.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("Config", Context.MODE_PRIVATE)

    fun getScratch(): JSONObject{
        return JSONObject(preferences.getString("scratch", "")!!)
    }

    fun getSpin(): JSONObject{
        return JSONObject(preferences.getString("spin", "")!!)
    }

    fun getStaking(): JSONObject{
        return JSONObject(preferences.getString("staking", "")!!)
    }

    fun getWithdraw(): JSONObject{
        return JSONObject(preferences.getString("withdraw", "")!!)
    }

    fun saveCheckIn(json: JSONObject){
        preferences.edit().putString("checkIn", json.toString()).apply()
    }

    fun saveMaintenance(json: JSONObject){
        preferences.edit().putString("maintenance", json.toString()).apply()
    }

    fun saveScratch(json: JSONObject){
        preferences.edit().putString("scratch", json.toString()).apply()
    }

    fun saveSpin(json: JSONObject){
        preferences.edit().putString("spin", json.toString()).apply()
    }

    fun saveStaking(json: JSONObject){
        preferences.edit().putString("staking", json.toString()).apply()
    }

    fun saveWithdraw(json: JSONObject){
        preferences.edit().putString("withdraw", json.toString()).apply()
    }
    override fun toString(): String {
        return "Config(" +
                "checkIn=${JSONObject(preferences.getString("checkIn", "")!!)}," +
                " maintenance=${JSONObject(preferences.getString("maintenance", "")!!)}," +
                " maxWatch=${preferences.getInt("maxWatch", 0)}," +
                " scratch=${JSONObject(preferences.getString("scratch", "")!!)}," +
                " spin=${JSONObject(preferences.getString("spin", "")!!)}," +
                " staking=${JSONObject(preferences.getString("staking", "")!!)}," +
                " withdraw=${JSONObject(preferences.getString("withdraw", "")!!)})"
    }

}
