/*
 * Mutable data holder pairing a price string with a title string.
 */
package com.example.provider.model.bean

data class Lijin(
    var price: String,
    var title: String
)
