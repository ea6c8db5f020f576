/*
 * Immutable Serializable banner record, like Banner but with a Boolean ready flag.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Dealbanner(
    val img: String,
    val img_h: String,
    val img_w: String,
    val ready: Boolean,
    val title: String,
    val url: String
) : Serializable
