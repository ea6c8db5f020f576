/*
 * Holds page strings and an audios list whose elements are untyped.
 */
package com.taldalia.fensigou.model.bean

data class WdescContent(
        var audios: List<Any>,
        var pages: List<String>
)
