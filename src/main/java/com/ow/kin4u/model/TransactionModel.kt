/*
 * Holds one transaction's display strings, each nullable and null by default.
 */
package com.ow.kin4u.model

data class TransactionModel(
    var status: String? = null,
    var objects: String? = null,
    var amount: String? = null,
    var date: String? = null
)
