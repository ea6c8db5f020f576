/*
 * Holds one group property in a single String field named 基本信息.
 */
package com.taldalia.fensigou.model

data class GroupProp(
    var 基本信息: String
)
