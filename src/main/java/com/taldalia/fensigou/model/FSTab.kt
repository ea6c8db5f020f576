/*
 * FSTab pairs a title with a url as read-only vals, so instances cannot change after construction
 * and compare by both values.
 */
package com.taldalia.fensigou.model

data class FSTab (
        val title: String,
        val url: String
)
