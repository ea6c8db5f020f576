/*
 * Holds four non-null price strings; equal only when all four match.
 */
package com.taldalia.fensigou.model

data class PriceXX(
    var priceMoney: String,
    var priceText: String,
    var showTitle: String,
    var sugProm: String
)
