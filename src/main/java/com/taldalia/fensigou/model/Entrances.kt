/*
 * Wraps a single reassignable AskAll value.
 */
package com.taldalia.fensigou.model

data class Entrances(
    var askAll: AskAll
)
