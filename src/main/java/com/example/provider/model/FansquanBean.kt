/*
 * Holds one fansquan entry's name, title and url, and instances can be Java-serialized.
 */
package com.example.provider.model

import java.io.Serializable

data class FansquanBean(
        val name: String,
        val title: String,
        val url: String
) : Serializable
