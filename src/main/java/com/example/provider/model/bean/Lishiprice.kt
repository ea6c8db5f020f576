/*
 * Holds four independent string lists; nothing here keeps their lengths equal.
 */
package com.example.provider.model.bean

data class Lishiprice(
    var price: List<String>,
    var texttime: List<String>,
    var time: List<String>,
    var value: List<String>
)
