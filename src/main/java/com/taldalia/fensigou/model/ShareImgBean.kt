/*
 * Pairs an image url with imgStauts, a flag that is false unless given.
 */
package com.taldalia.fensigou.model

data class ShareImgBean( var imgUrl: String, var imgStauts: Boolean = false)
