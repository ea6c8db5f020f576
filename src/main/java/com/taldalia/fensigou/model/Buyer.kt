/*
 * Holds one mutable tmallMemberLevel string, compared by value as a data class.
 */
package com.taldalia.fensigou.model

data class Buyer(
    var tmallMemberLevel: String
)
