/*
 * Wraps a CurrentTimeBeanData payload with api, v and a ret string list.
 */
package com.taldalia.fensigou.model.bean

data class CurrentTimeBean(
    var api: String,
    var `data`: CurrentTimeBeanData,
    var ret: List<String>,
    var v: String
)
