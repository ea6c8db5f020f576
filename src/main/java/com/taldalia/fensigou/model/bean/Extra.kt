/*
 * Holds one non-null url string; equality compares that url alone.
 */
package com.taldalia.fensigou.model.bean

data class Extra(
    var url: String
)
