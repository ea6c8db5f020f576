/*
 * Pairs an Int type with tips and url strings in one value.
 */
package com.taldalia.fensigou.model.bean

data class GetdealhitsuserBean(
    var tips: String,
    var type: Int,
    var url: String
)
