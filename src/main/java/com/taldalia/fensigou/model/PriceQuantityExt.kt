/*
 * Same shape as PriceQuantity, but holds a PriceQuantityExtPrice; the quantity stays a String.
 */
package com.taldalia.fensigou.model

data class PriceQuantityExt(
    var price: PriceQuantityExtPrice,
    var quantity: String
)
