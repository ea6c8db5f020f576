/*
 * Holds a serializable notice: a ready flag, name, url and title.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Notice(var ready: Boolean, var name: String, var url: String, var title: String):Serializable
