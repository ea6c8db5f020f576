package com.example.provider.model.bean

import java.io.Serializable

/**
 * One request header of an item-detail URL template; ##TID## in value is replaced by the item id.
 */
data class Header(
    var name: String,
    var value: String
) : Serializable
