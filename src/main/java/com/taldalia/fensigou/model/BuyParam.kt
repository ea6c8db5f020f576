/*
 * Carries one mutable areaId string; data-class equality compares only that value.
 */
package com.taldalia.fensigou.model

data class BuyParam (
    var areaId:String
)
