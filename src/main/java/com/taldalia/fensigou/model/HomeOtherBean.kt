/*
 * Holds one response: status code, goods list, message and a SuperTabList.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.bean.GoodsListBean

data class HomeOtherBean(
    val code: Int,
    val `data`: List<GoodsListBean>,
    val msg: String,
    val super_tab_list: SuperTabList
)
