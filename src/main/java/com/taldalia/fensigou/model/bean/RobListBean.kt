/*
 * Pairs a mutable list of GoodsListBean items with an Int named p.
 */
package com.taldalia.fensigou.model.bean

import com.kotlin.baselibrary.bean.GoodsListBean

data class RobListBean(
    var list: MutableList<GoodsListBean>,
    var p: Int
)
