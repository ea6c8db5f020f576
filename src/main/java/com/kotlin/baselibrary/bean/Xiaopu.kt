/*
 * Groups three string fields, including a shop name and a URL, in a Serializable data class.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Xiaopu(
    var dwz:String,
    var shop_name:String,
    var url:String
):Serializable
