package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class Sku(
    var propPath: String,
    var skuId: String
)
