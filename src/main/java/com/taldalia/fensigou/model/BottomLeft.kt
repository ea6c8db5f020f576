/*
 * Holds read-only name and url strings, fixed once the instance is built.
 */
package com.taldalia.fensigou.model

data class BottomLeft(
    val name: String,
    val url: String
)
