/*
 * Same fields as PriceXX, but a separate type that never equals it.
 */
package com.taldalia.fensigou.model

data class PriceXXX(
    var priceMoney: String,
    var priceText: String,
    var showTitle: String,
    var sugProm: String
)
