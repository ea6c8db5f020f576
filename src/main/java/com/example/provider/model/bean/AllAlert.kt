/*
 * Immutable alert record; Serializable lets Java object streams write and restore it whole.
 */
package com.example.provider.model.bean

import java.io.Serializable

/**
 * Every field is non-null, and only ready is not a String.
 */
data class AllAlert(
    val code: String,
    val img: String,
    val img_h: String,
    val img_w: String,
    val ready: Boolean,
    val title: String,
    val url: String
):Serializable
