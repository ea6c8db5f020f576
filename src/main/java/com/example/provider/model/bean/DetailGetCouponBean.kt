/*
 * Mutable coupon response aggregate that does not implement Serializable; only lijin is nullable
 * and it defaults to null, while itemDetailImg and itemDetailDesc share one type.
 */
package com.example.provider.model.bean

data class DetailGetCouponBean(
    var alert: String,
    var coupon_url: String,
    var type: String,
    var url: String,
    var item_coupon_data: ItemCouponDataBean,
    var buyAlert: BuyAlertBean,
    var lijin: LijinFather? = null,
    var itemDetailImg: ItemDetailImg,
    var itemDetailDesc: ItemDetailImg
)
