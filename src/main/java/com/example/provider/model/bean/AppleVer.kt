/*
 * Immutable Serializable record of seven version fields, including a forced-update flag and its
 * tips text.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class AppleVer(
    val forceup: Boolean,
    val forceupTips: String,
    val ready: Boolean,
    val text: String,
    val time: String,
    val url: String,
    val versize: String
) : Serializable
