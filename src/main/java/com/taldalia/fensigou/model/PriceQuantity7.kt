/*
 * Pairs a Price7 with a quantity, and equals and hashCode cover both fields.
 */
package com.taldalia.fensigou.model

data class PriceQuantity7(
    var price: Price7,
    var quantity: String
)
