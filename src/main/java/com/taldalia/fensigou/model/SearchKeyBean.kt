/*
 * Holds suggestion results as nested string lists, one inner list each.
 */
package com.taldalia.fensigou.model

data class SearchKeyBean(
    var result: List<List<String>>
)
