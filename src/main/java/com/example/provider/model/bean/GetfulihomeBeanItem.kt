/*
 * Immutable item with five strings; price and yprice stay strings, not numbers.
 */
package com.example.provider.model.bean

data class GetfulihomeBeanItem(
    val img_url: String,
    val price: String,
    val session: String,
    val title: String,
    val yprice: String
)
