/*
 * Same shape as Homebigtab; data class equality compares list and ready.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Hometab(val list: List<ApihomeListBean>, val ready: Boolean) : Serializable
