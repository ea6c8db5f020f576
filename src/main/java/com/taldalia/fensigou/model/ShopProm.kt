package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class ShopProm(
    var activityId: String,
    var content: List<String>,
    var iconText: String,
    var title: String,
    var type: String,
    var period:String
)
