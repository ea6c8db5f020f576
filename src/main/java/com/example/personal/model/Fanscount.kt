/*
 * Pairs a fans value with a tips string, both stored as text.
 */
package com.example.personal.model

data class Fanscount(
    var fans: String,
    var tips: String
)
