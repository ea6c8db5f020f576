/*
 * Holds four mutable non-null strings, compared and copied field by field as a data class.
 */
package com.taldalia.fensigou.model

data class PriceXXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
