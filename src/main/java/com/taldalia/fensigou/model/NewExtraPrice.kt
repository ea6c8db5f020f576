/*
 * Holds five mutable price display strings, including price text, title and strike-through flag.
 */
package com.taldalia.fensigou.model

data class NewExtraPrice(
    var lineThrough: String,
    var priceText: String,
    var priceTitle: String,
    var showTitle: String,
    var sugProm: String
)
