/*
 * Pairs a PriceQuantityPrice with a quantity kept as text; as a data class it gets value equality
 * and copy.
 */
package com.taldalia.fensigou.model

data class PriceQuantity(
    var price: PriceQuantityPrice,
    var quantity: String
)
