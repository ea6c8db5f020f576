package com.taldalia.fensigou.model.bean

/**
 * Both fields are non-null; equality and hashCode use desc and title together.
 */
data class ReturnTipsBeanItem (
    var desc:String,
    var title:String
)

/** The FAQ tips of the detail page (DetailTipsDialog) have the same shape. */
typealias DetailTipsBean = ReturnTipsBeanItem
