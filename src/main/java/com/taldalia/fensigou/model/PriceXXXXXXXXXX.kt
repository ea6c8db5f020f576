/*
 * Keeps four non-null, mutable strings; generated hashCode and equals depend on each.
 */
package com.taldalia.fensigou.model

data class PriceXXXXXXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
