/*
 * Couples a Price2 with a quantity string, and equality compares both of these fields.
 */
package com.taldalia.fensigou.model

data class PriceQuantity2(
    var price: Price2,
    var quantity: String
)
