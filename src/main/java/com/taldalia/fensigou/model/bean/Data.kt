/*
 * Groups an ItemProperty list, a sellerId string and a WdescContent value.
 */
package com.taldalia.fensigou.model.bean

data class Data(
    var itemProperties: List<ItemProperty>,
    var sellerId: String,
    var wdescContent: WdescContent
)
