/*
 * Serializable entry with banner, title and url strings, where only banner is reassignable.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class ApihomeListBean(
    var banner: String,
    val title: String,
    val url: String
) : Serializable
