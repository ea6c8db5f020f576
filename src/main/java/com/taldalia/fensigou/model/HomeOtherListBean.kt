/*
 * Holds one item as three strings: image, title and URL.
 */
package com.taldalia.fensigou.model

data class HomeOtherListBean(
    val img: String,
    val title: String,
    val url: String
)
