/*
 * Serializable holder of an ApihomeListBean list plus ready flag; equality compares both.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Homebigtab(val list: List<ApihomeListBean>, val ready: Boolean) : Serializable
