/*
 * Immutable floating image entry; img_h and img_w are strings, so numeric use needs parsing.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class HomeSuspended(
    val img: String, val img_h: String, val img_w: String,
    val ready: Boolean, val url: String
) : Serializable
