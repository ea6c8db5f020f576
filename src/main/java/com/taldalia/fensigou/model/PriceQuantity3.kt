/*
 * Holds a Price3 and a quantity, with the quantity kept as text.
 */
package com.taldalia.fensigou.model

data class PriceQuantity3(
    var price: Price3,
    var quantity: String
)
