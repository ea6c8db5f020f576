/*
 * Holds image, name, sortOrder and vid as Strings; because sortOrder is text, sorting on it puts
 * "10" before "9".
 */
package com.taldalia.fensigou.model

data class Value(
    var image: String,
    var name: String,
    var sortOrder: String,
    var vid: String
)
