/*
 * Pairs display text and string colors with a list of Action values.
 */
package com.taldalia.fensigou.model

data class Entrance(
    var action: List<Action>,
    var backgroundColor: String,
    var borderColor: String,
    var text: String,
    var textColor: String
)
