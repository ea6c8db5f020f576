/*
 * Evaluates2 holds eight mutable String properties, overlapping Evaluate's but not the same set;
 * data class equality compares all eight, so instances match only when every text value matches.
 */
package com.taldalia.fensigou.model

data class Evaluates2(
                      var level: String,
                      var levelText: String,
                      var levelTextColor: String,
                      var score: String,
                      var scoreTextColor: String,
                      var title: String,
                      var titleColor: String,
                      var type: String
                      )
