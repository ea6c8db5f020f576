/*
 * Bundles four non-null, reassignable strings; toString and copy cover each property.
 */
package com.taldalia.fensigou.model

data class PriceXXXXXXXX(
        var priceMoney: String,
        var priceText: String,
        var showTitle: String,
        var sugProm: String
)
