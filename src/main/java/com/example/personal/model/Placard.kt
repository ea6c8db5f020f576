/*
 * Pairs a display name with a URL, the same shape as OrderListPlacard.
 */
package com.example.personal.model

data class Placard(
    var name: String,
    var url: String
)
