/*
 * Mutable holder for a product detail response: fav_status and price_mark_status ints, an
 * items_tanmu list, a lishiprice value and a similar GoodsListBean list.
 */
package com.example.provider.model.bean

import com.kotlin.baselibrary.bean.GoodsListBean

data class DetailLikeSugBean(var fav_status: Int, var items_tanmu: MutableList<ItemsTanmu>,
                             var lishiprice: Lishiprice, var price_mark_status: Int,
                             var similar: MutableList<GoodsListBean>)
