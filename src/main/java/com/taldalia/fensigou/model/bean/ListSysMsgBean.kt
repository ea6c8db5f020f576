/*
 * Holds one system message; all six fields, even id and status, are Strings.
 */
package com.taldalia.fensigou.model.bean

data class ListSysMsgBean(
    var add_time: String,
    var id: String,
    var info: String,
    var status: String,
    var title: String,
    var url: String
)
