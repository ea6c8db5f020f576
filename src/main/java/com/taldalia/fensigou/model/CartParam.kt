/*
 * Same shape as BuyParam: one mutable areaId string, equal when the strings match.
 */
package com.taldalia.fensigou.model

data class CartParam (
    var areaId:String
)
