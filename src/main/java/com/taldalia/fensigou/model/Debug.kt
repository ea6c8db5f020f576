/*
 * Mutable value holder pairing an app string with a host string, compared by value.
 */
package com.taldalia.fensigou.model

data class Debug(var app: String, var host: String)
