/*
 * Plain class rather than a data class holding title and desc, so equals, hashCode and toString
 * keep the identity-based defaults.
 */
package com.example.provider.model.bean

class ShareURLBean(
    var title: String,
    var desc: String
)
