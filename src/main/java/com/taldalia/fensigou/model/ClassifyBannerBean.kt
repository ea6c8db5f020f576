/*
 * Immutable banner entry: image, title and url strings plus a ready flag.
 */
package com.taldalia.fensigou.model

data class ClassifyBannerBean(
    val img: String,
    val ready: Boolean,
    val title: String,
    val url: String
)
