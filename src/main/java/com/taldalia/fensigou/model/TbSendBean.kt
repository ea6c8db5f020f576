/*
 * Mutable data holder that gathers seventeen typed sections into one object. Every property is a
 * non-null var, so each must be supplied when the object is constructed. modules stays untyped as
 * List<Any>, which leaves callers to cast its elements themselves.
 */
package com.taldalia.fensigou.model

data class TbSendBean(
  var buyer: Buyer,
  var consumerProtection: ConsumerProtection,
  var delivery: Delivery,
  var diversion: Diversion,
  var feature: Feature,
  var item: ItemX,
  var modules: List<Any>,
  var otherInfo: OtherInfo,
  var params: Params,
  var price: Price,
  var promotionFloatingData: PromotionFloatingData,
  var resource: Resource,
  var skuBase: SkuBase,
  var skuCore: SkuCore,
  var skuVertical: SkuVertical,
  var trade: Trade,
  var vertical: Vertical
)
