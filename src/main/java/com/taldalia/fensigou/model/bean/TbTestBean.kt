/*
 * Holds the api and v strings plus a list of ret strings.
 */
package com.taldalia.fensigou.model.bean

data class TbTestBean(
        var api: String,
        var ret: List<String>,
        var v: String
)
