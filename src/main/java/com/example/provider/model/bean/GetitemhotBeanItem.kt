/*
 * Holds one item record as an immutable value, with only read-only, non-nullable constructor
 * properties and no defaults, so every field must be given.
 */
package com.example.provider.model.bean

/**
 * Being a data class, it derives equals, hashCode, toString, copy and componentN from all these
 * properties, and copy yields a changed new instance.
 */
data class GetitemhotBeanItem(
    val coupon_price: Int,
    val coupon_price_text: String,
    val end_intime: String,
    val end_time: String,
    val from: String,
    val id: Int,
    val img_url: String,
    val intro: String,
    val item_color: String,
    val item_new: String,
    val mprice: String,
    val on_click_url: String,
    val post_coupon_activityId: String,
    val post_coupon_name: String,
    val post_coupon_pid: String,
    val post_coupon_type: String,
    val shop_nick: String,
    val shopid: Long,
    val start_intime: String,
    val start_time: String,
    val tbpwd: String,
    val tid: Long,
    val title: String,
    val tkrates: Double,
    val tkrates_text: String,
    val type_name: String,
    val type_shop: String,
    val video: Boolean,
    val video_url: String,
    val volume: String,
    val volume_num: Int,
    val yprice: String,
    val yprice_name: String
)
