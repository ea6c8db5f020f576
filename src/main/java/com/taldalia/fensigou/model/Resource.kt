/*
 * Groups the promotion, coupon, entrance and calculation data into one mutable holder.
 */
package com.taldalia.fensigou.model

data class Resource(
    var bigPromotion: BigPromotion,
    var coupon: Coupon,
    var entrances: Entrances,
    var entrancesBizsContent: String,
    var indexCouponData: IndexCouponData,
    var promsCalcInfo: PromsCalcInfo
)
