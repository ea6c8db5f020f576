/*
 * Holds two picture URL strings and a list of Memo entries.
 */
package com.taldalia.fensigou.model

data class BigPromotion(
    var bgPicUrl: String,
    var memo: List<Memo>,
    var picUrl: String
)
