/*
 * Holds five mutable header fields: two backgrounds, tips, an index and a title.
 */
package com.taldalia.fensigou.model

data class HotHead(var bodyBg: String, var bodyTips: String, var headerBg: String, var itemIndex: Int, var title: String)
