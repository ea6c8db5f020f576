/*
 * Bundles a Price6 with its quantity, which is stored as a String, not a number.
 */
package com.taldalia.fensigou.model

data class PriceQuantity6(
    var price: Price6,
    var quantity: String
)
