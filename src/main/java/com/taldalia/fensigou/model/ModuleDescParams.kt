/*
 * Pairs two mutable string fields, f and id, in a data class.
 */
package com.taldalia.fensigou.model

data class ModuleDescParams(
    var f: String,
    var id: String
)
