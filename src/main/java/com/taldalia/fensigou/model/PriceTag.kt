/*
 * Pairs a tag's display text with its bigmarkdownTag string, both non-null.
 */
package com.taldalia.fensigou.model

data class PriceTag(
    var bigmarkdownTag: String,
    var text: String
)
