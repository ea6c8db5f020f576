/*
 * Serializable image record with height, width, ready flag and URL.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class IsLoginTips(
    val img: String,
    val img_h: String,
    val img_w: String,
    val ready: Boolean,
    val url: String
): Serializable
