/*
 * Binds a name and a pid string to a list of Value entries.
 */
package com.taldalia.fensigou.model

data class Prop(var name: String,
                var pid: String,
                var values: List<Value>,)
