/*
 * Holds one item record as a plain data class with no behaviour of its own, so equality, hashing,
 * copy and toString come from the Kotlin data class over every constructor property. Properties
 * are var, so holders can change a record after it is built.
 */
package com.example.provider.model.bean

/**
 * No property has a default or nullable type, so every value, including each paired numeric and
 * text time or price, must be supplied at construction. Unlike Userbanner, it does not implement
 * Serializable.
 */
data class SimilarBeanItem(
        var coupon_price: Int,
        var coupon_price_text: String,
        var end_intime: Int,
        var end_time: String,
        var from: String,
        var id: Int,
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
        var shopid: Long,
        var start_intime: Int,
        var start_time: String,
        var tbpwd: String,
        var tid: Long,
        var title: String,
        var tkrates: Double,
        var tkrates_text: String,
        var type_name: String,
        var type_shop: String,
        var video: Boolean,
        var video_url: String,
        var volume: String,
        var volume_num: Int,
        var yprice: String,
        var yprice_name: String
)
