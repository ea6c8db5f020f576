/*
 * Pairs a Price1 with a quantity that is held as a mutable String.
 */
package com.taldalia.fensigou.model

data class PriceQuantity1(
    var price: Price1,
    var quantity: String
)
