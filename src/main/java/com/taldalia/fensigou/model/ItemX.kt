/*
 * Holds one item's fields as mutable data-class properties; counts stay strings, so callers must
 * parse sellCount or vagueSellCount before doing arithmetic.
 */
package com.taldalia.fensigou.model

data class ItemX(
    var descType: String,
    var extraMap: ExtraMap,
    var infoText: InfoText,
    var itemId: String,
    var sellCount: String,
    var showShopActivitySize: String,
    var skuInfo: String,
    var skuText: String,
    var spuId: String,
    var title: String,
    var vagueSellCount: String,
    var videos: List<VideosBean>
)
