/*
 * Shop list response with code, msg, an integer shop_fav_status and a list of GoodsListBean.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.bean.GoodsListBean

data class ShopListBean(var code: Int, var msg: String, var shop_fav_status: Int, var data: List<GoodsListBean>)
