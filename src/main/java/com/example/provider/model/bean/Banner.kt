/*
 * Serializable banner record whose fields are all Strings; only img is var, so it can be
 * reassigned after construction.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Banner(
    var img: String,
    val img_h: String,
    val img_w: String,
    val title: String,
    val url: String,
    val width: String,
    val islogin: String
) : Serializable
