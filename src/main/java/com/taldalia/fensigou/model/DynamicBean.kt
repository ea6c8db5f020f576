/*
 * Bundles a status code and message with lists of DynamicData and FSTab.
 */
package com.taldalia.fensigou.model

data class DynamicBean(
    val code: Int,
    val data: List<DynamicData>,
    val listTab: List<FSTab>,
    val msg: String
)
