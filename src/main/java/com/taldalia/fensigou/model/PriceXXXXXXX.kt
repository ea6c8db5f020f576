/*
 * Carries four changeable, non-null string properties; generated equals compares every one.
 */
package com.taldalia.fensigou.model

data class PriceXXXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
