/*
 * Holds one seller's shop details as mutable, non-null properties, with nested lists of Entrance,
 * Evaluate and Evaluates2 entries.
 */
package com.taldalia.fensigou.model

/**
 * Generated equals, hashCode, copy and toString cover all thirty-one constructor properties, none
 * of which has a default value, so every one must be supplied; counts and percentages are Strings
 * and need parsing before arithmetic.
 */
data class Seller(
    var allItemCount: String,
    var atmophereMask: Boolean,
    var atmosphereColor: String,
    var atmosphereImg: String,
    var atmosphereMaskColor: String,
    var brandIcon: String,
    var brandIconRatio: String,
    var creditLevel: String,
    var creditLevelIcon: String,
    var entranceList: List<Entrance>,
    var evaluates: List<Evaluate>,
    var evaluates2: List<Evaluates2>,
    var fans: String,
    var fbt2User: String,
    var goodRatePercentage: String,
    var newItemCount: String,
    var sellerNick: String,
    var sellerType: String,
    var shopCard: String,
    var shopIcon: String,
    var shopId: String,
    var shopName: String,
    var shopTextColor:String,
    var shopType: String,
    var shopUrl: String,
    var shopVersion: String,
    var showShopLinkIcon: Boolean,
    var simpleShopDOStatus: String,
    var starts: String,
    var taoShopUrl: String,
    var userId: String
)
