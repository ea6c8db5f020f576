/*
 * Holds three non-null String fields; detail_categoryid keeps its snake_case name, unlike its
 * camelCase neighbours.
 */
package com.taldalia.fensigou.model

data class UmbParams(
    var aliBizCode: String,
    var aliBizName: String,
    var detail_categoryid: String
)
