package com.taldalia.fensigou.model

// 返回的list
data class LimitTimeBeanItem(
    var coupon_price: Int,      // 券后价
    var coupon_price_text: String,
    var coupon_rate: Int,
    var end_intime: Int,        // 结束时间
    var end_time: String,       // 结束时间
    var from: String,
    var id: Int,
    var img_url: String,        // 商品图片
    var intro: String,
    var item_color: String,
    var item_new: String,
    var item_schedule: Int,
    var mprice: String,
    var on_click_url: String,   //商品链接
    var post_coupon_activityId: String,
    var post_coupon_name: String,
    var post_coupon_pid: String,
    var post_coupon_type: String,
    var shop_nick: String,
    var shopid: Int,
    var start_intime: Int,      // 开始时间
    var start_time: String,     // 开始时间
    var tbpwd: String,
    var tid: String,
    var title: String,          // 商品标题
    var tkrates: String,
    var tkrates_text: String,
    var type_name: String,
    var type_shop: String,
    var video: Boolean,
    var video_url: String,
    var volume: String,         //销量
    var volume_num: Int,
    var yprice: String,         // 原价
    var yprice_name: String
)
