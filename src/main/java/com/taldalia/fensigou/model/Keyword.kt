/*
 * Carries a keyword's word, type, attribute and count, all as strings.
 */
package com.taldalia.fensigou.model

data class Keyword(
    var attribute: String,
    var count: String,
    var type: String,
    var word: String
)
