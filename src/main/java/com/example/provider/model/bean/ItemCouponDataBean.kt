/*
 * Mutable coupon record; times, prices and counts are all strings, plus a ready flag.
 */
package com.example.provider.model.bean

data class ItemCouponDataBean(
    var coupon_end_time: String,
    var coupon_end_timestamp: String,
    var tkrates: String,
    var coupon_price: String,
    var coupon_remain_count: String,
    var coupon_total_count: String,
    var coupon_ready: Boolean
)
