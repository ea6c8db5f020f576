/*
 * Share payload of four required strings plus a Select and a BottomLeft, all mutable.
 */
package com.taldalia.fensigou.model

data class ShareDataBean(
    var bottomCopy: String,
    var itemsurl: String,
    var select: Select,
    var tkl: String,
    var xiaopuurl:String,
    var bottomLeft: BottomLeft
)
