/*
 * Holds a launch ad's image, its height and width as strings, and its url, time and ready flag.
 */
package com.example.provider.model

import java.io.Serializable

data class LaunchAd(
    val img: String,
    val img_h: String,
    val img_w: String,
    val ready: Boolean,
    val url: String,
    val time: String
) : Serializable
