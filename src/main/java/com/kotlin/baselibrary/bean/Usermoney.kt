/*
 * Carries the same six string fields as Userdetail, in a separate Serializable data class with no
 * conversion between the two.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Usermoney(
    var allMoney: String,
    var allOrder: String,
    var allOrderfuli: String,
    var fansOrder: String,
    var money: String,
    var nowMoney: String
):Serializable
