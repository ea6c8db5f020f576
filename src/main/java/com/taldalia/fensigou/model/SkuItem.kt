package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class SkuItem(
    var hideQuantity: String,
    var location: String,
    var showAddress: String
)
