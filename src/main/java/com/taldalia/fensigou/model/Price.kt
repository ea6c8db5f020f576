/*
 * Groups one item's price, price tags, promotions and transmitted price; superMarketShopProm
 * elements are untyped.
 */
package com.taldalia.fensigou.model

data class Price(
    var extraPrices: List<ExtraPrice>,
    var newExtraPrices: List<NewExtraPrice>,
    var price: PriceX,
    var priceTag: List<PriceTag>,
    var shopProm: List<ShopProm>,
    var shopPromTitle: String,
    var superMarketShopProm: List<Any>,
    var transmitPrice: TransmitPrice
)
