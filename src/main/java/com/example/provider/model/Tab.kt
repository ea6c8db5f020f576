/*
 * Holds one tab's id, image, name, title and url, plus its select flag.
 */
package com.example.provider.model

import java.io.Serializable

data class Tab(
        val id: String,
        val img: String,
        val name: String,
        val select: Boolean,  //用来辨别在哪一个tabbar
        val title: String,
        val url : String
) : Serializable
