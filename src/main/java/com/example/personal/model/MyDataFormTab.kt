/*
 * Every field defaults to an empty string when not supplied.
 */
package com.example.personal.model

data class MyDataFormTab(
    var data: String="",
    var name: String="",
    var tips: String=""
)
