/*
 * Snapshots the scratch section's max, max_game and min ints at construction, re-parsing the
 * stored JSON for each field.
 */
package com.ow.kin4u.model.config

import android.content.Context

class ScratchConfig(context: Context) {
    /**
     * Must stay above the fields, whose initializers run in declaration order and call getConfig.
     */
    private val loader = lazy { AppConfig(context) }
    var max: Int? = getConfig().getScratch().getInt("max")
    var maxGame: Int? = getConfig().getScratch().getInt("max_game")
    var min: Int? = getConfig().getScratch().getInt("min")

    fun getConfig(): AppConfig {
        return loader.value
    }

    override fun toString(): String {
        return "ScratchConfig(max=$max, min=$min, maxScratch=$maxGame)"
    }


}
