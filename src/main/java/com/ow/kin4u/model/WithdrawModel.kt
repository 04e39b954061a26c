/*
 * Holds one withdrawal's strings, each nullable; the withdraw row shows five of the seven.
 */
package com.ow.kin4u.model

data class WithdrawModel(
    var status: String? = null,
    var destination: String? = null,
    var amount: String? = null,
    var fee: String? = null,
    var signature: String? = null,
    var date: String? = null,
    var explorer: String? = null
)
