/*
 * Groups one TrackParams and one UmbParams object together in a mutable data class.
 */
package com.taldalia.fensigou.model

data class Params(
    var trackParams: TrackParams,
    var umbParams: UmbParams
)
