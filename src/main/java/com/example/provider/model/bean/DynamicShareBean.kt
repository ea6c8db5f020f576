/*
 * Mutable holder for share data: link and text strings, srcimgUrl, itemId, and an Int
 * dynamicItemPosit.
 */
package com.example.provider.model.bean

data class DynamicShareBean(
    var copy_tkl: String,
    var coupon_url: String,
    var dwz: String,
    var share_url: String,
    var tkl: String,
    var srcimgUrl: String,
    var dynamicItemPosit: Int,
    var itemId: String
)
