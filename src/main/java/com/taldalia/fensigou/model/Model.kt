/*
 * Holds an answer count text and an ask text, both mutable strings.
 */
package com.taldalia.fensigou.model

data class Model(
    var answerCountText: String,
    var askText: String
)
