/*
 * Pairs a display name with a URL for the order list placard.
 */
package com.example.personal.model

data class OrderListPlacard(
    var name: String,
    var url: String
)
