/*
 * Holds a single mutable image string in a data class with one field.
 */
package com.taldalia.fensigou.model

data class Poster(
    var image: String
)
