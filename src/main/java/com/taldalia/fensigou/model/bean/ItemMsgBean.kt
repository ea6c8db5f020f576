/*
 * Bundles six non-null strings, among them title, pic, url and video.
 */
package com.taldalia.fensigou.model.bean

data class ItemMsgBean(
    var title: String,
    var banner: String,
    var desc: String,
    var pic: String,
    var url: String,
    var video: String
)
