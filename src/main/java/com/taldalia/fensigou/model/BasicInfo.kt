/*
 * Holds five mutable String fields, and toString prints each one as name=value after a fixed
 * label.
 */
package com.taldalia.fensigou.model

data class BasicInfo(
    var 品牌: String,
    var 尺寸: String,
    var 货号: String,
    var 适用年龄: String,
    var 颜色分类: String
) {
    override fun toString(): String {
        return "基本信息(品牌=$品牌, 尺寸=$尺寸, 货号=$货号, 适用年龄=$适用年龄, 颜色分类=$颜色分类)"
    }
}
