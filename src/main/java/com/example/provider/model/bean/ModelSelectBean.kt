/*
 * Named entry with an integer checkId; checked starts false, and tSign, price_s and price_e start
 * empty.
 */
package com.example.provider.model.bean

data class ModelSelectBean(
    var name: String,
    var checkId: Int,
    var checked: Boolean = false,
    var tSign: String = "",
    var price_s: String = "",
    var price_e: String = ""

)
