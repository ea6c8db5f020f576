/*
 * Holds a Price8 together with a quantity given as mutable text.
 */
package com.taldalia.fensigou.model

data class PriceQuantity8(
    var price: Price8,
    var quantity: String
)
