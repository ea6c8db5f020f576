/*
 * Holds a response code, message, placard and a list of withdrawal records.
 */
package com.example.personal.model

data class PriceRecordBean(
    var code: Int,
    var data: List<PriceRecordData>,
    var msg: String,
    var placard: Placard
)
