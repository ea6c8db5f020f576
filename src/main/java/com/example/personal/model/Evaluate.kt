/*
 * Holds one rating entry: a title, a score and its level text.
 */
package com.example.personal.model

data class Evaluate(
    var levelText: String,
    var score: String,
    var title: String
)
