/*
 * Holds display strings plus a list of Model entries; every field is non-null and mutable.
 */
package com.taldalia.fensigou.model

data class AskAll(
    var askIcon: String,
    var askText: String,
    var linkUrl: String,
    var modelList: List<Model>,
    var questNum: String,
    var showNum: String,
    var title: String,
    var icon: String,
    var link: String,
    var text: String
)
