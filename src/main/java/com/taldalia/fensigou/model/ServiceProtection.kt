/*
 * Mutable data holder wrapping one BasicService, with the generated equals, hashCode and copy.
 */
package com.taldalia.fensigou.model

data class ServiceProtection (var basicService: BasicService)
