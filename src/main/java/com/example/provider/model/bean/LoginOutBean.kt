/*
 * Pairs an integer code with a message string; both can be reassigned after construction.
 */
package com.example.provider.model.bean

data class LoginOutBean(
    var code: Int,
    var msg: String
)
