/*
 * Holds img, title and url strings plus an integer upVal.
 */
package com.example.provider.model.bean

data class SearchWord(
    var img: String,
    var title: String,
    var upVal: Int,
    var url: String
)
