/*
 * Groups a Lijin, an Alert and a separate mprice string into one mutable object.
 */
package com.example.provider.model.bean

data class LijinFather(
    var lijin: Lijin,
    var alert: Alert,
    var mprice: String
)
