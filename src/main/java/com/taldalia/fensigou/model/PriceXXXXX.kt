/*
 * Holds four mutable non-null strings; equality, hashing and copy use all four.
 */
package com.taldalia.fensigou.model

data class PriceXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
