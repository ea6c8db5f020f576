/*
 * Plain data record with mostly String fields plus a mutable picture list; every constructor value
 * except ifCreateBitmap, which defaults to false, must be supplied.
 */
package com.taldalia.fensigou.model

/**
 * ifCreateBitmap is the only var and sits in the primary constructor, so changing it also changes
 * equals and hashCode.
 */
data class DynamicData(
        val add_time: String,
        val advise_time: String,
        val comment: String,
        val content: String,
        val copy_comment: String,
        val copy_content: String,
        val couponmoney: String,
        val couponurl: String,
        val daren_name: String,
        val daren_pic: String,
        val dummy_click_statistics: String,
        val edit_id: String,
        val itemendprice: String,
        val itemid: String,
        val itempic: MutableList<String>,
        val itemprice: String,
        val itemtitle: String,
        val show_comment: String,
        val show_content: String,
        val show_time: String,
        val sola_image: String,
        val title: String,
        val tkrates: String,
        var ifCreateBitmap:Boolean = false
)
