/*
 * Holds answer count, ask icon, ask text and ask text colour as mutable strings.
 */
package com.taldalia.fensigou.model

data class Model4X(
    var answerCountText: String,
    var askIcon: String,
    var askText: String,
    var askTextColor: String
)
