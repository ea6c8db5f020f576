/*
 * Evaluate holds nine mutable String properties, score included, so any numeric meaning has to be
 * parsed by whoever reads it; being a data class, it gets value-based equals, hashCode, toString
 * and copy over all nine.
 */
package com.taldalia.fensigou.model

data class Evaluate(
                    var level: String,
                    var levelBackgroundColor: String,
                    var levelText: String,
                    var levelTextColor: String,
                    var score: String,
                    var title: String,
                    var tmallLevelBackgroundColor: String,
                    var tmallLevelTextColor: String,
                    var type: String
                    )
