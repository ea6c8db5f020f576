/*
 * Groups a list of goods entries with a single time string.
 */
package com.example.personal.model

import com.kotlin.baselibrary.bean.GoodsListBean

data class CollectGoosBean(
    var list: List<GoodsListBean>,
    var time: String
)
