/*
 * Wraps a single non-null url String; as a data class it gets equality, copy and destructuring.
 */
package com.taldalia.fensigou.model

data class VideosBean(
    var url: String
)
