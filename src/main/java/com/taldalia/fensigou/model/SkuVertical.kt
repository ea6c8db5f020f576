package com.taldalia.fensigou.model

/**
 * ## SKU 返回数据模型
 *
 *
 */

class SkuVertical {

}
