package com.taldalia.fensigou.model

/**
 * @Description:获取淘宝详情解析
 */
data class GoodsDetailTBBean(
    var api: String,
    var data: GoodsDetailTBData,
    var ret: List<String>,
    var v: String
)
