/*
 * Groups nested parameter objects with several String fields; the values named like switches are
 * text, so callers compare strings, not booleans.
 */
package com.taldalia.fensigou.model

data class Trade(
    var buyEnable: String,
    var buyParam: BuyParam,
    var cartConfirmEnable: String,
    var cartEnable: String,
    var cartParam: CartParam,
    var isWap: String,
    var outerCartParam: OuterCartParam,
    var tradeParams: TradeParams,
    var useWap: String
)
