/*
 * Serializable entry holding a name, a picture, a title and a link.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class FunData (
        var name: String,
        var pic: String,
        var title: String,
        var url: String
):Serializable
