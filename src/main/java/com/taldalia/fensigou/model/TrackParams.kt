/*
 * Mutable holder for five non-null string tracking fields, all required at construction.
 */
package com.taldalia.fensigou.model

data class TrackParams(
  var detailabtestdetail: String,
  var shop_id: String,
  var BC_type:String,
  var brandId:String,
  var categoryId:String
)
