/*
 * Plain data holder for a title and desc pair; both are reassignable, and it is not Serializable.
 */
package com.example.provider.model.bean

data class Alert(
    var title: String,
    var desc: String
)
