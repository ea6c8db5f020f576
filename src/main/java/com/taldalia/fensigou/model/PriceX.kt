/*
 * Holds price text with sugProm; equality compares both strings.
 */
package com.taldalia.fensigou.model

data class PriceX(
    var priceText: String,
    var sugProm: String
)
