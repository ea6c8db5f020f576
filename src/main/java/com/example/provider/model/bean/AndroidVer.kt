/*
 * Immutable, Serializable record of Android version settings: boolean flags such as forceup, ready
 * and appDownIn, plus text fields like url and versize.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class AndroidVer(
    val appstore: Boolean,
    val forceup: Boolean,
    val forceupTips: String,
    val ready: Boolean,
    val text: String,
    val time: String,
    val url: String,
    val versize: String,
    val appDownIn: Boolean
) : Serializable
