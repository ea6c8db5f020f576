/*
 * Mutable data holder pairing a title string with a url string.
 */
package com.example.provider.model.bean

data class SearchTipsHelp(
    var title: String,
    var url: String
)
