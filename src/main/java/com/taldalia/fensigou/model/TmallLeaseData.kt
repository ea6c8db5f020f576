/*
 * Mutable holder of three non-null strings; both price fields are kept as text, not numbers.
 */
package com.taldalia.fensigou.model

data class TmallLeaseData(
  var rentGuaranteePriceFen: String,
  var rentOfficialPriceFen: String,
  var zhiMaSigned: String
)
