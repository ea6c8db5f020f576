/*
 * Pairs the form's section list with its table header.
 */
package com.example.personal.model

data class MyDataFormBean(
    var data: List<MyDataFormData>,
    var tabhead: Tabhead
)
