/*
 * Mutable, serializable record of an alert: code, image fields, title, url and ready flag.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Alert (
    var code: String,
    var img: String,
    var img_h: String,
    var img_w: String,
    var ready: Boolean,
    var title: String,
    var url: String
) : Serializable
