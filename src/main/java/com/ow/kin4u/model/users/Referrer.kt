package com.ow.kin4u.model.users

import android.content.Context

/**
 * Each property re-parses the stored JSON, and a missing key throws JSONException during
 * construction.
 */
class Referrer(context: Context) {

    private val store: UserStore by lazy { UserStore(context) }

    // These variables store the user's referral information.
    val myCode = store.getData().getString("mycode")
    val referrer = store.getData().getString("referrer")
    val count = store.getData().getInt("count")

    // This function returns a string representation of the Referrer object.
    override fun toString() = "Referrer(myCode=$myCode, referrer=$referrer, count=$count)"

}
