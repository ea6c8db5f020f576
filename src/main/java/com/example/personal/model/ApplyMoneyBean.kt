/*
 * Data class pairing an integer code with a message string.
 */
package com.example.personal.model

data class ApplyMoneyBean(
    var code: Int,
    var message: String
)
