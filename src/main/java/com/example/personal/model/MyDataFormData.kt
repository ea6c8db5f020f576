/*
 * Backticks let the keyword class serve as a property name.
 */
package com.example.personal.model

data class MyDataFormData(
    var `class`: String,
    var list: List<MyDataFormTab>,
    var title: String
)
