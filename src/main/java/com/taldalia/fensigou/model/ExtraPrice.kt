/*
 * ExtraPrice keeps seven mutable String properties, with flags such as bold and lineThrough stored
 * as text rather than Boolean, so callers must interpret their values themselves.
 */
package com.taldalia.fensigou.model

data class ExtraPrice(
                      var bold: String,
                      var lineThrough: String,
                      var priceColor: String,
                      var priceText: String,
                      var priceTitle: String,
                      var showTitle: String,
                      var sugProm: String
                      )
