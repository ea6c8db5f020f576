/*
 * Holds a bucket id and a system time, both kept as mutable strings.
 */
package com.taldalia.fensigou.model

data class OtherInfo(
    var bucketId: String,
    var systemTime: String
)
