/*
 * Pairs a list of ListSysMsgBean entries with an Int page number.
 */
package com.taldalia.fensigou.model.bean

data class SysMsgBean(
        var list: List<ListSysMsgBean>,
        var page: Int
)
