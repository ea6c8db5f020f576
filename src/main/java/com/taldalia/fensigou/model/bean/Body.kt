/*
 * Holds seven non-null string fields in one mutable data class.
 */
package com.taldalia.fensigou.model.bean

data class Body(
    var after_open: String,
    var play_lights: String,
    var play_sound: String,
    var play_vibrate: String,
    var text: String,
    var ticker: String,
    var title: String
)
