/*
 * Groups a list of Service entries under a string id and name.
 */
package com.taldalia.fensigou.model

data class BasicService(
    var id: String,
    var name: String,
    var services: List<Service>
)
