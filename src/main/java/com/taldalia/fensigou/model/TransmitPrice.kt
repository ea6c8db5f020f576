/*
 * Holds priceText and sugProm as mutable, non-null Strings, so both must be given at construction.
 */
package com.taldalia.fensigou.model

data class TransmitPrice(
    var priceText: String,
    var sugProm: String
)
