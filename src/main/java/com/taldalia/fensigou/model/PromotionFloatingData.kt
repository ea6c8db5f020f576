/*
 * Pairs two mutable string fields; equals, hashCode and copy all use both values.
 */
package com.taldalia.fensigou.model

data class PromotionFloatingData(var showNow: String,
                                 var showWarm: String,)
