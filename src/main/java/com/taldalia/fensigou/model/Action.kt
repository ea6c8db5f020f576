/*
 * Pairs a string key with a ParamsX value; both fields stay mutable.
 */
package com.taldalia.fensigou.model

data class Action(
    var key: String,
    var params: ParamsX
)
