/*
 * Holds one store entry with its evaluation list; several values exist under both camelCase and
 * lowercase names, such as shopId and shopid, kept as separate properties.
 */
package com.example.personal.model

import java.io.Serializable

data class CollectStoreBeanItem(
    var add_time: String,
    var brandIcon: String,
    var brandicon: String,
    var evaluates: List<Evaluate>,
    var id: String,
    var sellerNick: Any,
    var shopIcon: String,
    var shopId: String,
    var shopName: String,
    var shopType: String,
    var shopicon: String,
    var shopid: String,
    var shopname: String,
    var shoptype: String,
    var uid: String,
    var userId: String,
    var userid: String
) :Serializable
