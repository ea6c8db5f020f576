/*
 * Holds one titled filter group: its options, type and getparam string.
 */
package com.taldalia.fensigou.model.bean

data class SearchResultFilterBeanItem(
        var getparam: String,
        var list: List<SearchResultFilterListBean>,
        var title: String,
        var type: String
)
