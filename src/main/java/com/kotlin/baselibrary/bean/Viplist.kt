/*
 * Keeps five integer counters in a Serializable data class, which also supplies equality and copy.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Viplist(
    var fans_fan: Int,
    var order: Int,
    var up_user_fan: Int,
    var user_fan: Int,
    var yq: Int
): Serializable
