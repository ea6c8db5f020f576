/*
 * Holds one hot-search entry: image, title, upVal text and url.
 */
package com.taldalia.fensigou.model

data class SearchHotListBean(
    var img: String,
    var title: String,
    var upVal: String,


    var url: String
)
