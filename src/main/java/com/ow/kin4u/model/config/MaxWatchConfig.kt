/*
 * Snapshots the maxWatch int at construction, falling back to 0 when the key is absent.
 */
package com.ow.kin4u.model.config

import android.content.Context

class MaxWatchConfig(context: Context) {
    private val loader = lazy { AppConfig(context) }
    var maxWatch: Int? = loader.value.preferences.getInt("maxWatch", 0)

    override fun toString(): String {
        return "MaxWatchConfig(maxWatch=$maxWatch)"
    }
}
