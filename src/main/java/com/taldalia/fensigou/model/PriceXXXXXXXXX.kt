/*
 * Holds four mutable strings, none nullable, with data-class equality over all of them.
 */
package com.taldalia.fensigou.model

data class PriceXXXXXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
