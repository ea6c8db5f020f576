/*
 * Holds the data block of the detail response wrapped by GoodsDetailTBBean, with one mutable field
 * per section, such as item, seller and skuBase.
 */
package com.taldalia.fensigou.model

data class GoodsDetailTBData(
    var apiStack: List<ApiStack>,
    var debug: Debug,
    var item: DetailItem,
    var mockData: String,
    var params: Params,
    var props: Props,
    var props2: Props2,
    var propsCut: String,
    var rate: Rate,
    var resource: Resource,
    var seller: Seller,
    var skuBase: SkuBase,
    var vertical: Vertical
)
