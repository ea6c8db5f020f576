/*
 * Holds one immutable entry: image, title, upVal text and target url.
 */
package com.taldalia.fensigou.model

data class RightClassify(
    val img: String,
    val title: String,
    val upVal: String,

    val url: String
)
