/*
 * Like AskAll, but carries Model4X entries beside Model ones and lacks icon, link and text.
 */
package com.taldalia.fensigou.model

data class AskAllX(
    var askIcon: String,
    var askText: String,
    var linkUrl: String,
    var model4XList: List<Model4X>,
    var modelList: List<Model>,
    var questNum: String,
    var showNum: String,
    var title: String
)
