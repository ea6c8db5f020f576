/*
 * A data class with four mutable Int fields and generated equality and copy.
 */
package com.taldalia.fensigou.model

data class Select(
    var intro: Int,
    var tkl: Int,
    var url: Int,
    var xiaopu: Int
)
