package com.taldalia.fensigou.model

/**
 * The SKU price objects all have the shape of PriceXX (priceMoney, priceText, showTitle, sugProm).
 */
typealias PriceQuantityPrice = PriceXX
typealias PriceQuantityExtPrice = PriceXX
typealias Price1 = PriceXX
typealias Price2 = PriceXX
typealias Price3 = PriceXX
typealias Price4 = PriceXX
typealias Price5 = PriceXX
typealias Price6 = PriceXX
typealias Price7 = PriceXX
typealias Price8 = PriceXX
