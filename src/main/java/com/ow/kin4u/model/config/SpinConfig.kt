/*
 * Snapshots the spin section at construction: the six keys first through sixth plus max_game,
 * which is stored as maxSpin, with the stored JSON parsed anew for each field.
 */
package com.ow.kin4u.model.config

import android.content.Context

class SpinConfig(context: Context) {
    /**
     * Declared before the fields because Kotlin runs initializers in declaration order and each
     * field calls getConfig, which reads loader.
     */
    private val loader = lazy { AppConfig(context) }
    var fifth: Int? = getConfig().getSpin().getInt("fifth")
    var first: Int? = getConfig().getSpin().getInt("first")
    var fourth: Int? = getConfig().getSpin().getInt("fourth")
    var maxSpin: Int? = getConfig().getSpin().getInt("max_game")
    var second: Int? = getConfig().getSpin().getInt("second")
    var sixth: Int? = getConfig().getSpin().getInt("sixth")
    var third: Int? = getConfig().getSpin().getInt("third")

    fun getConfig(): AppConfig {
        return loader.value
    }

    override fun toString(): String {
        return "SpinConfig(fifth=$fifth, first=$first, fourth=$fourth, maxSpin=$maxSpin, second=$second, sixth=$sixth, third=$third)"
    }
}
