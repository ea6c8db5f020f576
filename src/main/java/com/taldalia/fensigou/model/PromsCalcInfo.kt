/*
 * Groups three string fields; even the flag-like hasCoupon is kept as text.
 */
package com.taldalia.fensigou.model

data class PromsCalcInfo(var cheapestMoney: String,
                         var hasCoupon: String,
                         var needReqCouDan: String,)
