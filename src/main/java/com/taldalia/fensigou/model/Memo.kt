/*
 * Holds a text string and its text colour, both mutable, as a data class.
 */
package com.taldalia.fensigou.model

data class Memo(
    var text: String,
    var textColor: String
)
