/*
 * Immutable value holder grouping a mutable list of RightClassify entries with select, title and
 * url strings.
 */
package com.taldalia.fensigou.model

data class ClassifyRightBean(val list:MutableList<RightClassify>,
                             val select: String, val title: String, val url: String)
