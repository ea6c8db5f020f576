package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class Sku2info(
    var `0`: PriceQuantity,
    var `4273148821094`: PriceQuantityExt,
    var `4273148821095`: PriceQuantity1,
    var `4273148821096`: PriceQuantity2,
    var `4310514576657`: PriceQuantity3,
    var `4310514576658`: PriceQuantity4,
    var `4310514576659`: PriceQuantity5,
    var `4415477458785`: PriceQuantity6,
    var `4415477458786`: PriceQuantity7,
    var `4415477458787`: PriceQuantity8
)
