/*
 * Holds one search result as a flat record: coupon_price is the only Int and video the only
 * Boolean, while every other field is a String.
 */
package com.taldalia.fensigou.model

/**
 * As a data class, equals, hashCode, toString and copy cover all thirty-three properties. Each is
 * a non-null var without a default, so every value must be passed in. Reassigning one changes the
 * hash of an instance already stored in a hash set or map.
 */
data class SearchResultData(
        var coupon_price: Int,
        var coupon_price_text: String,
        var end_intime: String,
        var end_time: String,
        var from: String,
        var id: String,
        var img_url: String,
        var intro: String,
        var item_color: String,
        var item_new: String,
        var mprice: String,
        var on_click_url: String,
        var post_coupon_activityId: String,
        var post_coupon_name: String,
        var post_coupon_pid: String,
        var post_coupon_type: String,
        var shop_nick: String,
        var shopid: String,
        var start_intime: String,
        var start_time: String,
        var tbpwd: String,
        var tid: String,
        var title: String,
        var tkrates: String,
        var tkrates_text: String,
        var type_name: String,
        var type_shop: String,
        var video: Boolean,
        var video_url: String,
        var volume: String,
        var volume_num: String,
        var yprice: String,
        var yprice_name: String
)
