/*
 * Immutable banner record that implements Serializable so Java serialization can carry it whole.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Userbanner(
        val img: String,
        val img_h: String,
        val img_w: String,
        val ready: Boolean,
        val title: String,
        val url: String
):Serializable
