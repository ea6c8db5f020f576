/*
 * Pairs a Price5 with a quantity string, and copy() can replace either field.
 */
package com.taldalia.fensigou.model

data class PriceQuantity5(
    var price: Price5,
    var quantity: String
)
