/*
 * Mutable single-field holder wrapping one non-null string, spm, required at construction.
 */
package com.taldalia.fensigou.model

data class TrackParamsX(
  var spm: String
)
