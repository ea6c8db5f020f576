/*
 * Mutable holder for the tips, title and url strings, none of them nullable.
 */
package com.taldalia.fensigou.model

data class ShareHeadTips(var tips: String, var title: String, var url: String)
