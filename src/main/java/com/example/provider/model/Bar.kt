/*
 * One bar entry holding icons, title and name, where url, bulge and ready have defaults when
 * omitted.
 */
package com.example.provider.model

import java.io.Serializable

data class Bar(
    var active_icon: String,
    var icon: String,
    var title: String,
    var name: String,
    var url: String = "",
    var bulge: Boolean = false,
    var ready: Boolean = false
) : Serializable
