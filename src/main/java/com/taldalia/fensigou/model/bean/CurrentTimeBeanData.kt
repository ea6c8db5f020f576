/*
 * Carries a single mutable, non-null string field in a data class.
 */
package com.taldalia.fensigou.model.bean

data class CurrentTimeBeanData(
    var t: String
)
