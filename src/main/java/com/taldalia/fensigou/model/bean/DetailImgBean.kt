/*
 * Wraps a Data payload with api, v and a ret string list.
 */
package com.taldalia.fensigou.model.bean

data class DetailImgBean(
    var api: String,
    var `data`: Data,
    var ret: List<String>,
    var v: String
)
