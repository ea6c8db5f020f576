/*
 * Serializable pairing of a URL with a mutable list of Header entries.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class ItemDetailImg(
    var url: String,
    var header: MutableList<Header>
): Serializable
