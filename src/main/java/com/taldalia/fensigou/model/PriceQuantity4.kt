/*
 * Pairs a Price4 with a String quantity, and both fields can be reassigned.
 */
package com.taldalia.fensigou.model

data class PriceQuantity4(
    var price: Price4,
    var quantity: String
)
