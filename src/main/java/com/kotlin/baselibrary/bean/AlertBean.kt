/*
 * Serializable alert data: code, title, link, an image with size strings, and a ready flag.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class AlertBean (
        var code: String,
        var img: String,
        var img_h: String,
        var img_w: String,
        var ready: Boolean,
        var title: String,
        var url: String
): Serializable
