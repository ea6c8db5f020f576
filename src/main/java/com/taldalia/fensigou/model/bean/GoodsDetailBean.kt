/*
 * Holds one mutable Int type, which equality and copy use alone.
 */
package com.taldalia.fensigou.model.bean

data class GoodsDetailBean(
    var type: Int
)
