/*
 * One filter option; select defaults to false, min and max stay strings.
 */
package com.taldalia.fensigou.model.bean

data class SearchResultFilterListBean(
        var id: String,
        var name: String,
        var select: Boolean = false,
        var min: String,
        var max: String
)
