/*
 * Holds six money and order figures as plain strings, with no parsing or validation, in a
 * Serializable data class.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Userdetail(
    var allMoney: String,
    var allOrder: String,
    var allOrderfuli: String,
    var fansOrder: String,
    var money: String,
    var nowMoney: String
):Serializable
