package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class SkuCore(
    var sku2info: Sku2info,
    var skuItem: SkuItem
)
