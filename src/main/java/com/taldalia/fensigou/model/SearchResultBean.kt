/*
 * Carries one search result page with status, count, goods, three item flags and brands;
 * Serializable for Java serialization.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.bean.GoodsListBean

import java.io.Serializable

data class SearchResultBean(
        var code: Int,
        var count: Int,
        var data: List<GoodsListBean>,
        var itemcoupon: Boolean,
        var itemmore: Boolean,
        var itemover: Boolean,
        var msg: String,
        var brandList: BrandListBean
) : Serializable
