/*
 * Holds a serializable tab: its title, login flag and FunData entries.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class Tablist(var IsLogin: Boolean, var data: List<FunData>, var title: String):Serializable
