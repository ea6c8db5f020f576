/*
 * Holds four mutable string fields for one price, with data-class equality and copy.
 */
package com.taldalia.fensigou.model

data class PriceInfo(var priceMoney: String,
                     var priceText: String,
                     var showTitle: String,
                     var sugProm: String,)
