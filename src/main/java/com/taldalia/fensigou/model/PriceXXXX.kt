/*
 * Same fields as PriceXXX, but a separate type that never equals it.
 */
package com.taldalia.fensigou.model

data class PriceXXXX(
    var priceMoney: String,
    var priceText: String,
    var showTitle: String,
    var sugProm: String
)
