package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

data class SkuBase(
    var props: List<Prop>,
    var skus: List<Sku>
)
